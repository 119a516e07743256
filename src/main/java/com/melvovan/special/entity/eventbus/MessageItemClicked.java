package com.melvovan.special.entity.eventbus;

/**
 * 消息页面 校园活动点击通知
 */

public class MessageItemClicked {
}
