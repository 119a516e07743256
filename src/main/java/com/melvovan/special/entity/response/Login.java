package com.melvovan.special.entity.response;

/**
 * 描述：登录或快速登录的实体类
 */
public class Login extends UserDataEntity {

}
