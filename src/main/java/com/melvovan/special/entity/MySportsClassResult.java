/*
 * Response pairing a modify_num count with a list of MySportsClass entries, as in the sample above
 * with four entries.
 */
package com.melvovan.special.entity;

import java.util.List;

/**
 * Describe:
 */

public class MySportsClassResult {

    /**
     * gym_class_info : [{"gym_name":"课程名称","gym_teacher":"上课老师","gym_class":"班级名称"},{"gym_name":"课程名称","gym_teacher":"上课老师","gym_class":"班级名称"},{"gym_name":"课程名称","gym_teacher":"上课老师","gym_class":"班级名称"},{"gym_name":"课程名称","gym_teacher":"上课老师","gym_class":"班级名称"}]
     */

    public int modify_num;
    public List<MySportsClass> gym_class_info;

}
