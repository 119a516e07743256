/*
 * Carries one message count, supplied through its only constructor.
 */
package com.melvovan.special.entity.eventbus;

/**
 * 主页消息点击跳转时广播
 */

public class MessageReadWithClick {

    public int messageNum;

    public MessageReadWithClick(int messageNum) {
        this.messageNum = messageNum;
    }
}
