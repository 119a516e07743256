/*
 * Task student list: total and student counts plus the SportsTaskStudent rows.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.greendao.SportsTaskStudent;

import java.util.List;

public class SportsTaskStudentEntity {
    /**
     * total_count : 23
     * student_count : 23
     */

    public int total_count;
    public int student_count;
    public List<SportsTaskStudent> student_list;

}
