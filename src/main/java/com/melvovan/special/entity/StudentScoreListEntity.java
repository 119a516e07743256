package com.melvovan.special.entity;

public class StudentScoreListEntity {
    public int school_id;
    public String student_num;
    public String student_name;
    /**
     * total_score is a String, as in the sample "98"; parse it before doing arithmetic.
     */
    public String total_score;
    /**
     * 0-健康 1-良好 2-合格 3-蒙藏 4-不及格
     */
    public int total_grade;
    /**
     * 0：未参加  1：已参加
     */
    public int is_none;
    /**
     * 0：免体测  1：参加体测
     */
    public int is_free;
}
