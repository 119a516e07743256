package com.melvovan.special.events;

/**
 * Makes SchoolClassWebFragment set up its state views again.
 */
public class WebBackEvent {
}
