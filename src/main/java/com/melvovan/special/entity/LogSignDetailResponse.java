/*
 * One day's sign-in summary: a title, a total count and the list of individual LogSignDetail
 * entries.
 */
package com.melvovan.special.entity;

import java.util.List;

/**
 * Describe:
 */

public class LogSignDetailResponse {

    /**
     * signin_name : 2018-07-21 签到情况
     * signin_sum : 3
     */

    public String signin_name;
    public int signin_sum;
    public List<LogSignDetail> signin_info;
}
