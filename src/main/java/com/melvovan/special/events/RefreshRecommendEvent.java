package com.melvovan.special.events;

/**
 * Posted after a post is featured or put on top; the recommended circle list refreshes.
 */
public class RefreshRecommendEvent {
}
