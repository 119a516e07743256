/*
 * Holds a course sign-in id, a sign-in flag as an int, and the list of online courses from one
 * response.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.OnlineCourseEntity;

import java.util.List;

public class OnlineCourseResponse {

    /**
     * course_signin_id : 123
     * has_course_signin : 1
     * course_list : [{"course_name":"美声乐班"},{"course_name":"吉他基础班"}]
     */

    public String course_signin_id;
    public int has_course_signin;
    public List<OnlineCourseEntity> course_list;

}
