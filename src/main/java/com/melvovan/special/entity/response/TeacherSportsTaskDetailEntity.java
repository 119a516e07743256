/*
 * Wraps a single TeacherSportsTaskDetail under the task_detail key of a response.
 */
package com.melvovan.special.entity.response;

public class TeacherSportsTaskDetailEntity {

    public TeacherSportsTaskDetail task_detail;

}
