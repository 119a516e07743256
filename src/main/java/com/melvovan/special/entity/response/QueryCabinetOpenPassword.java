/*
 * Carries an int result code and a cabinet password string.
 */
package com.melvovan.special.entity.response;

/**
 * 道格网关查询柜子密码返回的实体
 */
public class QueryCabinetOpenPassword {

    /**
     * result : 0
     * cup_pwd : YOUR_CUP_PWD
     */

    public int result;
    public String cup_pwd;
}
