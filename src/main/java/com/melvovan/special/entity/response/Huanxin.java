/*
 * Pairs the strings hx_uid and hx_pwd; the two-argument constructor sets both, and the empty one
 * leaves them null.
 */
package com.melvovan.special.entity.response;

/**
 * 描述：环信的uid和psd
 */
public class Huanxin {
    /**
     * hx_uid : 123456
     * hx_pwd : 123456
     */

    public String hx_uid;
    public String hx_pwd;

    public Huanxin() {
    }

    public Huanxin(String hx_uid, String hx_pwd) {
        this.hx_uid = hx_uid;
        this.hx_pwd = hx_pwd;
    }
}
