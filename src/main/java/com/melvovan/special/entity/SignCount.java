/*
 * Pairs an integer status with its count.
 */
package com.melvovan.special.entity;

public class SignCount {
    public int status; //状态
    public int count; //数量
}
