/*
 * Student run totals, with each field kept as a String.
 */
package com.melvovan.special.entity.response;

public class StudentGrade {
    public String run_num;
    public String run_distance;
    public String run_log_num;
}
