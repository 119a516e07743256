/*
 * Response for a sent private message: its content and its time string.
 */
package com.melvovan.special.entity.response;

/**
 * 发送私信
 */

public class SendLetter {
    /**
     * chat_content : 你好
     * time : 2018-01-17 16:01:27
     */

    public String chat_content;
    public String time;
}
