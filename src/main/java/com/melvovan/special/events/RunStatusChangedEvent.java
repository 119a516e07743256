package com.melvovan.special.events;

/**
 * Posted when the app returns to the main screen; the run tab refreshes its status.
 */
public class RunStatusChangedEvent {
}
