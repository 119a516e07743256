/*
 * Pairs one FeedItem with its list of FeedCommentItem comments, with no behaviour.
 */
package com.melvovan.special.entity.feed;

import java.util.ArrayList;

public class FeedDetailEntity {
    public FeedItem statuses_data;
    public ArrayList<FeedCommentItem> comment;
}
