package com.melvovan.special.events;

/**
 * Posted by ModifyAccountActivity after a WeChat or QQ account is bound.
 */
public class AccountBindChangedEvent {
}
