/*
 * Single-field result carrying the sign_id string of a new sign-in.
 */
package com.melvovan.special.entity;

/**
 * Describe: 签到时返回签到id的实体类
 */

public class AddSignResult {
    public String sign_id;
}
