/*
 * One class entry: an integer id and two text fields.
 */
package com.melvovan.special.entity;

public class SportsTeacherLesson {
    public int id;    // 课四id，用于接口约课
    public String gym_class;
    public String gym_name;
}
