package com.melvovan.special.entity.response;

public class PrivateLetterPermission {
    public int type; //1同班 2同一系 3不允许任何人发给我私信
    public String desc;
    /**
     * is_checked is an int flag, not a boolean. Compare it with 1.
     */
    public int is_checked; //0 未勾选 1已勾选
}
