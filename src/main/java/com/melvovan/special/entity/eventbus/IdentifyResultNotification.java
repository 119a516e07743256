package com.melvovan.special.entity.eventbus;

/**
 * 审核结果的总体通知事件
 */

public class IdentifyResultNotification {
}
