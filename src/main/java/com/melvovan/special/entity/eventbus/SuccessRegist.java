package com.melvovan.special.entity.eventbus;

/**
 * 注册或忘记密码成功登录
 */

public class SuccessRegist {
}
