package com.melvovan.special.events;

/**
 * Makes ClubSignListActivity reload its sign-ins.
 */
public class RefreshSignListEvent {
}
