/*
 * Student detail response, split into user, fitness, run and sign-in blocks plus two lists of
 * section and value pairs. Every field in the nested blocks is a String except UserInfoBean.sex,
 * including counts and distances that the sample shows as numbers, so parse them before any
 * arithmetic.
 */
package com.melvovan.special.entity;

import java.util.List;

public class StudentInfosDetailResponse {


    /**
     * user_info : {"uid":123,"name":"asd","student_num":123123,"avatar":"www.baidu.com","sex":"0:女  1:男","avademy_name":"学校名称","major_name":"专业名称","class_name":"班级名称","total_score":18}
     * fit_info : {"pull_and_sit":"1/10","sit_and_reach":"1/20","fifty":"1/30","run":"1/50","vc":"1/60","height":"1/70","jump":"1/40","weight":"1/80"}
     * run_info : {"total_distance":120.2,"total_score_num":23,"morning_run_num":88239237}
     * sigin_info : {"sigin_leave":"请假次数","sigin_no":123,"sigin":4,"sigin_total":30,"sigin_cheat":1,"sigin_late":11}
     * custom_info : [{"section":"测试","value":"12"},{"section":"测试1","value":"10"}]
     * exam_info : [{"section":"测试","value":"12"},{"section":"测试1","value":"10"}]
     */

    public UserInfoBean user_info;
    public FitInfoBean fit_info;
    public RunInfoBean run_info;
    public SiginInfoBean sigin_info;
    /**
     * custom_info and exam_info share the CustomInfo type, and in the sample each entry is a
     * section label paired with a value.
     */
    public List<CustomInfo> custom_info;
    public List<CustomInfo> exam_info;

    public static class UserInfoBean {
        /**
         * uid : 123
         * name : asd
         * student_num : 123123
         * avatar : www.baidu.com
         * sex : 0:女  1:男
         * avademy_name : 学校名称
         * major_name : 专业名称
         * class_name : 班级名称
         * total_score : 18
         */

        public String uid;
        public String name;
        public String student_num;
        public String avatar;
        /**
         * sex is the only int in this bean; it is a code rather than display text, so map it
         * before showing it.
         */
        public int sex;
        public String avademy_name;
        public String major_name;
        public String class_name;
        public String total_score;
    }

    /**
     * Each fitness item is a single text value, so a sample value such as 1/10 is kept whole
     * rather than split into two numbers.
     */
    public static class FitInfoBean {
        /**
         * pull_and_sit : 1/10
         * sit_and_reach : 1/20
         * fifty : 1/30
         * run : 1/50
         * vc : 1/60
         * height : 1/70
         * jump : 1/40
         * weight : 1/80
         */

        public String pull_and_sit;
        public String sit_and_reach;
        public String fifty;
        public String run;
        public String vc;
        public String height;
        public String jump;
        public String weight;
    }

    /**
     * total_distance is text although the sample shows a decimal such as 120.2, so parse it, for
     * example to the double 120.2, before summing.
     */
    public static class RunInfoBean {
        /**
         * total_distance : 120.2
         * total_score_num : 23
         * morning_run_num : 88239237
         */

        public String total_distance;
        public String total_score_num;
        public String morning_run_num;
    }

    /**
     * Every sign-in tally here is text, and the sample even puts descriptive text in sigin_leave,
     * so a numeric parse can fail.
     */
    public static class SiginInfoBean {
        /**
         * sigin_leave : 请假次数
         * sigin_no : 123
         * sigin : 4
         * sigin_total : 30
         * sigin_cheat : 1
         * sigin_late : 11
         */

        public String sigin_leave;
        public String sigin_no;
        public String sigin;
        public String sigin_total;
        public String sigin_cheat;
        public String sigin_late;
    }

}
