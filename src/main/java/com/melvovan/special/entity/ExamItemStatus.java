package com.melvovan.special.entity;

/**
 * A tab of the teacher's exam list: the exam state (type), its name and how many exams it holds.
 */
public class ExamItemStatus {
    public int type;
    public String name;
    public int count;
}
