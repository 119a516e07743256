/*
 * Names a feed post to remove by list position and id; FeedFragment needs both to match.
 */
package com.melvovan.special.fragments.feed;

public class FeedRemoveEvent {
    public int position;
    public long feedId;
    public int extra;
}
