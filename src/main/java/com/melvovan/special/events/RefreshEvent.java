package com.melvovan.special.events;

/**
 * Posted after a practice ends or a team is created or left; the list screens below reload.
 */
public class RefreshEvent {
}
