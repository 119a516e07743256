package com.melvovan.special.entity.eventbus;

/**
 * 退出登录事件广播
 */

public class LoginOut {
}
