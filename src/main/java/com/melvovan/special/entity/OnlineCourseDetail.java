/*
 * Holds the detail of one online course as plain public fields: place, intro, schedule, quota
 * counts, teacher profile and a button state code, plus the teacher list returned on sign-up.
 */
package com.melvovan.special.entity;

import java.util.ArrayList;

public class OnlineCourseDetail {
    public String course_address;
    public String course_intro;
    public String course_name;
    public int course_quota;
    public int course_quota_left;
    public String course_time;//对应约课时间
    public long time_left; // 距离报名结束剩余时间
    public int favorite; // 是否已经收藏
    public String lecture_intro; // 讲座简介 第一次请求的时候有
    public String school_id;
    public String term_id;
    public String teacher_avatar;
    public String teacher_intro;
    public String teacher_name;
    public int button; // 课程接口返回的状态 用于页面按钮显示
    public ArrayList<TeacherInfo> class_teacher;//报名返回的参数

    /**
     * One class teacher entry, holding a uid and a name.
     */
    public static class TeacherInfo{
        public String uid;
        public String admin_name;
    }
}
