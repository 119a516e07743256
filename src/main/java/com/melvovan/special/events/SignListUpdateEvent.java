package com.melvovan.special.events;

/**
 * Posted after the cached sign-in regions are cleared; LogSignListActivity reloads.
 */
public class SignListUpdateEvent {
}
