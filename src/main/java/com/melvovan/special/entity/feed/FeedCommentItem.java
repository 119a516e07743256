/*
 * Public-field holder for one comment: poster ids, name and avatar, the comment text, time, a
 * short type code and a reply count.
 */
package com.melvovan.special.entity.feed;

public class FeedCommentItem {
    public String user_id;
    public String uid;
    public String user_name;
    public long id;
    public String user_avatar;
    public String comment_content;
    public String time;
    public short type;
    public int reply_count; //评论被回复的数量
    public String user_type;
}
