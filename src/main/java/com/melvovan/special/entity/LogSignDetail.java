/*
 * One sign-in entry: the site and a time-of-day string.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class LogSignDetail {

    /**
     * signin_time : 14:55:08
     */

    public String signin_site;
    public String signin_time;
}
