/*
 * Public-field holder for a reply's id, poster id, name and type, content and time.
 */
package com.melvovan.special.entity.feed_comment;

public class ReplyAddResult {
    public long id;
    public String user_id;
    public String user_name;
    public String user_type;
    public String content;
    public String time;
}
