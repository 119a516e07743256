package com.melvovan.special.entity.response;

/**
 * 设置并返回柜子密码
 */

public class SuccessSetCabinetPassword {
    /**
     * cup_pwd : 5664
     */

    public String cup_pwd;
}
