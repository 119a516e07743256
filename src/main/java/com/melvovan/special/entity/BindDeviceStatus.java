package com.melvovan.special.entity;

/**
 * Describe:硬件绑定
 */

public class BindDeviceStatus {

    /**
     * num : 1
     * type : 0
     * uid : 0acda69ce0c0df94b700871af38b4ed2
     * name : 管理员1
     */

    public int num;
    public int type;
    public String uid;
    /**
     * user_avatar and phone are not in the sample above but are still mapped.
     */
    public String user_avatar;
    public String name;
    public String phone;
}
