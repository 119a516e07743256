package com.melvovan.special.entity.eventbus;

/**
 * 消息页面下拉刷新
 */

public class MessagePullRefresh {
}
