package com.melvovan.special.entity.response;

/**
 * Integer flags use 0 for off and 1 for on, per the field comments.
 */
public class CreditsEntity {
    /***跳转类型 0不跳 1webview */
    public int redirectType;
    public int isVerifyUrl;/***是否带登陆态 0不带 1带 */
    public int isShowComment;/***评论开关 0关闭 1开启 */
    public String login_url;/**跳转链接 */
    public long redirectId;
}
