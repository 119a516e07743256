package com.melvovan.special.entity;

/**
 * Describe:
 */

public class CheckUserDevice {
    /**
     * type ： 0：未绑定，1：绑定
     * */
    public int type;
}
