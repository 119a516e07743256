package com.melvovan.special.events;

/**
 * Posted after the sign-in zone is changed; LogSignListActivity reloads.
 */
public class SignListRefreshEvent {
}
