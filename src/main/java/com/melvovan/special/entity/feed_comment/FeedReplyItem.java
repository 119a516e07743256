/*
 * Public-field holder for one reply: the replier's id, name, avatar, uid and account type, the
 * reply text and time, and the replied-to user's id, name, uid and account type.
 */
package com.melvovan.special.entity.feed_comment;

public class FeedReplyItem {

    public long id; //评论id
    public String user_id; // 评论用户ID
    public String user_name; //评论用户名
    public String user_avatar;
    public String user_uid;
    public String reply_content;
    public String time;
    public String to_user_id; //被回复者id
    public String to_user_name; //被回复者用户名
    public String to_user_uid;
    public String user_type; //评论用户的账号类型
    public String to_user_type;//被回复者的账号类型

}
