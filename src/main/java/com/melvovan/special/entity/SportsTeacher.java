/*
 * A teacher's name and integer id with that teacher's class list.
 */
package com.melvovan.special.entity;

import java.util.List;

public class SportsTeacher {
    public String teacher_name; //教师姓名
    public int admin_id;    //教师id
    public List<SportsTeacherLesson> class_list;
}
