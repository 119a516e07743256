package com.melvovan.special.entity.response;

public class MessageBean {
    public long uid; //uid
    public String nickname;
    public String avatar;
    public String name;
    /**
     * 对于官方消息 留给类型
     */
    public int type;
    public String icon;
    public String latest_chat_content; //最后一条聊天记录
    public int unreadNum; //未读消息数
    public String time;
    public int total;

    /* newMsg 新消息  1有新消息 0无新消息 */
    public String newMsg;
    /**
     * newMsg above is a string, so compare it with "1" or "0", not as a number.
     */
    public long session_id; //会话id
}
