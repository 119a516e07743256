package com.melvovan.special.entity;

/**
 * Describe:
 */

public class ExamStudentListEntity {
    public String studentNum;
    public String name;
    /**
     * score is a string because it may hold a no-score text instead of a number.
     */
    public String score;
    public String paper_id;   //成绩id(当score = 无成绩时 paper_id 为无)
}
