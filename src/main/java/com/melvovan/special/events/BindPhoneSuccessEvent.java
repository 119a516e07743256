package com.melvovan.special.events;

/**
 * Posted by BindPhoneSignUp once the phone number is bound.
 */
public class BindPhoneSuccessEvent {
}
