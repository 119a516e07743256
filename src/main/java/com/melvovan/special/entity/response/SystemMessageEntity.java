/*
 * System message list, initialised empty so it is non-null by default.
 */
package com.melvovan.special.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息类
 */

public class SystemMessageEntity {

    public String icon;
    public List<SystemMessageBean> list = new ArrayList<>();
}
