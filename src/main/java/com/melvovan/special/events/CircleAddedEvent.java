package com.melvovan.special.events;

/**
 * Posted by CircleFragment after a new post is put into the latest list.
 */
public class CircleAddedEvent {
}
