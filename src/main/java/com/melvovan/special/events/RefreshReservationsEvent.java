package com.melvovan.special.events;

/**
 * Posted after a test reservation is made or cancelled; TestReservationFragment reloads.
 */
public class RefreshReservationsEvent {
}
