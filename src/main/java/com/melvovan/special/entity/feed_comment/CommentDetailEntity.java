/*
 * Pairs one FeedCommentItem with its list of FeedReplyItem replies, as plain public fields with no
 * behaviour.
 */
package com.melvovan.special.entity.feed_comment;

import com.melvovan.special.entity.feed.FeedCommentItem;

import java.util.ArrayList;

public class CommentDetailEntity {
    public FeedCommentItem comment_data;//评论内容
    public ArrayList<FeedReplyItem> reply_data; //回复内容
}
