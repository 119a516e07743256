/*
 * Public-field data holder for a comment's content text, numeric id, time string and poster name,
 * with no behaviour.
 */
package com.melvovan.special.entity.feed;

public class FeedCommentAddResult {
    public String content;
    public long id;
    public String time;
    public String user_name; //发表评论的用户名
}
