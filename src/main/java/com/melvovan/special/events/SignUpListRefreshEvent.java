package com.melvovan.special.events;

/**
 * Posted when the sign-up of a course ends; SignUpListActivity reloads.
 */
public class SignUpListRefreshEvent {
}
