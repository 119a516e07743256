package com.melvovan.special.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * List row for a course. Only status 1 gives is_show a meaning, and only status 2 gives is_apply
 * one.
 */
public class OnlineCourseEntity implements MultiItemEntity {
    public String course_id; // 课程id
    public String course_name; // 课程名称
    public String course_teacher; // 任课教师
    public String course_time; // 上课时间
    public String course_quota_a; // 剩余名额
    public String course_quota;
    public String course_student_num; // 约课排队人数
    public int status; // 1 我的约课 2 在线课程 3 我的排队
    public int type;
    public int is_show; //当status是1时，值有效，0：不显示，1：显示
    public int is_apply; //当status是2时，值有效，0：未约课，1：已约，2：排队中
    public int c_type;
    public int course_status; //2 未开始  1 进行中   0 课程结束

    /**
     * The adapter picks the row layout from type, not from status, so changing status alone does
     * not change how a row is drawn.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
