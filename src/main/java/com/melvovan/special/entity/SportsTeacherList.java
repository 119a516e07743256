/*
 * Holds the list of SportsTeacher entries under teacher_list.
 */
package com.melvovan.special.entity;

import java.util.List;

public class SportsTeacherList {
    public List<SportsTeacher> teacher_list;
}
