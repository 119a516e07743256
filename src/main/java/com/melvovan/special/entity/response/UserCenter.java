/*
 * Models a user's profile page response: profile data in user_info, running totals in
 * running_stat, and the user's posts as CircleItem entries in statuses_list.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.circle.CircleItem;

import java.util.List;

public class UserCenter {

    public UserInfoBean user_info;
    public RunningStatBean running_stat;
    public List<CircleItem> statuses_list;


    /**
     * Profile and social counts for one user. Flags such as isFocus are ints, but auth_status is a
     * string code.
     */
    public static class UserInfoBean {

        public long id;
        public int statuses_num;
        public String nick_name;
        public String avatar;
        public int gender;
        public String signature;//个人签名
        public int isBlacklist;//是否在默认黑名单里 1是 0 否
        public int isFocus;//是否在关注列表中 0 否 1是
        public int isMyZone;//是否是我的个人中心
        public String auth_status;//0 未提交 1认证中 2未通过 3 通过
        public String bg_img;//用户中心顶部背景图片
        public int fans_num;
        public int focus_num;
        public int new_fans_num;

    }

    /**
     * Running totals split into all-time valid figures and this week's figures, each given as a
     * float distance and an int count.
     */
    public static class RunningStatBean {
        /**
         * total : {"total_valid_distance":4561,"total_valid_num":200}
         * week : {"week_distance":730,"week_num":5}
         */

        public TotalBean total;
        public WeekBean week;

        public static class TotalBean {
            /**
             * total_valid_distance : 4561
             * total_valid_num : 200
             */

            public float total_valid_distance;
            public int total_valid_num;
        }

        public static class WeekBean {
            /**
             * week_distance : 730
             * week_num : 5
             */

            public float week_distance;
            public int week_num;
        }
    }

}
