package com.melvovan.special.entity.response;

/**
 * 签到
 */

public class SignUp {

    /**
     * tip : 签到成功，获得100个乐币
     */

    public String tip;
}
