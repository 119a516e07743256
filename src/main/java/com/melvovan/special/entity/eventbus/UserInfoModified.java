package com.melvovan.special.entity.eventbus;

/**
 * 用户信息更改完成
 */

public class UserInfoModified {
}
