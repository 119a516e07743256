/*
 * Holds a user's id, name, image and phone, the hx_uid and hx_pwd pair, the role and is_admin
 * flags, and the access and refresh tokens.
 */
package com.melvovan.special.entity.response;

/**
 * 主要功能:用户数据
 */

public class UserDataEntity {

    /**
     * role : 2(1家长/老师,2:教官,3老板)
     * is_admin : 1 1 1 公司的超级用户 | 0 0 1 普通员工
     */

    public long uid;
    public String name;
    public String img;
    public String phone;
    public String hx_uid;
    public String hx_pwd;
    public int role;
    public String access_token;
    public String refresh_token;
    public String refresh_expire;
    public int is_admin;
}
