package com.melvovan.special.events;

/**
 * Makes SystemMessageListActivity reload its messages.
 */
public class RefreshMessageEvent {
}
