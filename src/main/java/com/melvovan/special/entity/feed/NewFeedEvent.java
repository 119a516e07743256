/*
 * Empty class with no fields or methods; an instance carries no data beyond its type.
 */
package com.melvovan.special.entity.feed;

public class NewFeedEvent {
}
