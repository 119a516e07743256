/*
 * One past exam attempt: a paper id, the exam time as a string, a score and a score level.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class ExamHistoryItem {

    /**
     * student_paper_id : 1
     * student_exam_time : 1532006135
     * score : 10
     * score_level : 差
     */

    public int student_paper_id;
    public String student_exam_time;
    public String score;
    public String score_level;
}
