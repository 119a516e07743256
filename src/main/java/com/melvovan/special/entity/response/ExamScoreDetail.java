/*
 * Plain holder for one exam result: scores and levels, counts of right and wrong answers, plan
 * data and times, most as strings and some as ints.
 */
package com.melvovan.special.entity.response;

public class ExamScoreDetail {
    public String error_num;
    public String score_level;
    public String exam_time;
    public String total_score;
    /**
     * all_exam_num and else_exam_num are ints while the score fields are strings, so comparing
     * them needs parsing first.
     */
    public int all_exam_num;
    public int total_exam_time;
    public String show_score_time;
    public int plan_end;
    public int else_exam_time;
    public String new_paper_id;
    public String student_score;
    public String plan_id;
    public String final_score;
    public String plan_exam_time;
    public String plan_name;
    public String final_score_level;
    public String half_num;
    public String paper_type;
    public int else_exam_num;
    public String right_num;
}
