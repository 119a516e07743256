/*
 * Pairs an integer type with a long match time.
 */
package com.melvovan.special.entity;

public class SigninTimeBean {

    public int type;
    public long match_time;
}
