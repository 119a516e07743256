/*
 * Summary of one sign-in: name, total count, address and a time string.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class ClubSignDetail {
    public String signin_name;
    public int signin_sum;
    public String address;
    public String signin_time;
}
