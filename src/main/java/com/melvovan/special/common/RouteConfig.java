/*
 * Holds constants: a pair of year-derived version flags and two lists of relative request paths,
 * one for login and one for school.
 */
package com.melvovan.special.common;

import com.melvovan.special.utils.DateUtils;

/**
 * 路由地址配置
 */

public interface RouteConfig {

    /**
     * Interface fields are implicitly static and final, so DateUtils.currentYear() is evaluated
     * once when the interface is initialized. debugVersionFlag is that value minus 5.
     */
    int initialVersionFlag = DateUtils.currentYear();
    int debugVersionFlag = initialVersionFlag - 5;

    public static final String[] loginWhitePaths = new String[] {
            "Login/loginPrivate",
            "Login/registerPrivate",
            "UserAccount/resetPwd",
            "Run/stopFreeRunV220",
            "Run/stopRunV278"
    };

    public static final String[] schoolWhitePaths = new String[] {
            "School/getPrivateSchoolList",
            "PrivateMessage/recordMessageInfo",
            "Message/privateSchoolMessage",
            "School/getAcademyList",
            "privateDiscover/privateBanners",
            "PrivateStatuses/getStatuses",
            "system/privateUpdate",
            "School/setPirvateLoginSchool"
    };

}
