/*
 * Holds only a list of SigninTimeBean entries under the key signin_time.
 */
package com.melvovan.special.entity;

import java.util.List;

/**
 * Describe: 社团签到记录实体类
 */

public class ClubSignRecordResponse {

    public List<SigninTimeBean> signin_time;
}
