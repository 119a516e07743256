/*
 * Generic response envelope. status holds a code matched against the constants below, and info
 * carries the message. data holds the payload typed by the caller's T, such as
 * Result<RefreshToken>.
 */
package com.melvovan.special.entity.response;

public class Result<T> {
    /**
     * status 参考
     * 1="success"
     * 100=用户未登录
     * 101=用户名或密码错误
     * 102=设备ID相同的账号已登录
     * 103=刷新token失效需要重新获取
     * 104=首次通过第三方登录，但用户未在本平台进行帮定
     * 105=账号被注销
     * 106=账号被后台封禁
     */
    public static final int SUCCESS = 1;
    public static final int LOGIN_FAIL = 101;
    public static final int OTHER_DEVICE_HAS_LOGINED = 102;
    public static final int REFRESH_TOKEN_DISABLED = 103;
    public static final int FIRST_LOGIN_BY_THIRD_PLATFORM = 104;
    public static final int ACCOUNT_FORBIDDEN = 106;
    public static final int MODIFY_INFO_FORBIDDEN = 107;

    public int status;
    public String info;
    public T data;
}
