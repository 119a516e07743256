package com.melvovan.special.events;

/**
 * Makes MineFragment reload the user's details.
 */
public class RefreshUserInfoEvent {
}
