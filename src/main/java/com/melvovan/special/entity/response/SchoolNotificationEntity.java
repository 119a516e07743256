package com.melvovan.special.entity.response;

import java.util.List;

/**
 * 校园通知实体类
 */

public class SchoolNotificationEntity {
    /**
     * 通知列表
     */
    public List<SchoolNotification> list;
}
