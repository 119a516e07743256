package com.melvovan.special.entity.eventbus;

/**
 * 绑定手机号码成功
 */

public class SuccessBindTel {
}
