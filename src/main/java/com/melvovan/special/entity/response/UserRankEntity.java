/*
 * Groups a user's current rank, their running totals, and the list of all rank levels with each
 * level's minimum distance and whether the user got it.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public class UserRankEntity {

    /**
     * user_rank : {"rank":1,"rank_name":"萌新","rank_icon":"new.png"}
     * running_data : {"total_valid_num":"20","total_valid_distance":"1234"}
     * rank_list : [{"rank":1,"rank_name":"萌新","rank_icon":"new.png","min_distance":"170","is_get":0,"user_rate":"3","get_time":"1518422400"}]
     */

    public UserRankBean user_rank;
    public RunningDataBean running_data;
    public List<RankListBean> rank_list;


    /**
     * Has the same rank, rank_name and rank_icon shape as UserLevel, but is not Parcelable.
     */
    public static class UserRankBean {
        /**
         * rank : 1
         * rank_name : 萌新
         * rank_icon : new.png
         */

        public int rank;
        public String rank_name;
        public String rank_icon;
    }

    /**
     * Totals come as strings here, unlike the float and int totals in UserCenter.RunningStatBean.
     */
    public static class RunningDataBean {
        /**
         * total_valid_num : 20
         * total_valid_distance : 1234
         */

        public String total_valid_num;
        public String total_valid_distance;
    }

    /**
     * min_distance and is_get are ints, while user_rate and get_time stay strings as in the
     * sample.
     */
    public static class RankListBean {
        /**
         * rank : 1
         * rank_name : 萌新
         * rank_icon : new.png
         * min_distance : 170
         * is_get : 0
         * user_rate : 3
         * get_time : 1518422400
         */

        public int rank;
        public String rank_name;
        public String rank_icon;
        public int min_distance;
        public int is_get;
        public String user_rate;
        public String get_time;
    }
}
