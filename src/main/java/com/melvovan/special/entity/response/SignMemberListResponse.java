/*
 * Sign-in member list: the course sign-in status, a count of members for each status value, and
 * the student entries. count_list holds one CountListBean per status, as in the sample above.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.CourseOrSignMemberEntity;

import java.util.List;

public class SignMemberListResponse {

    /**
     * course_signin_status : 1
     * count_list : [{"status":1,"count":2},{"status":0,"count":1},{"status":2,"count":0}]
     */

    public int course_signin_status;
    public List<CountListBean> count_list;
    public List<CourseOrSignMemberEntity> student_list;

    public static class CountListBean {
        /**
         * status : 1
         * count : 2
         */

        public int status;
        public int count;
    }
}
