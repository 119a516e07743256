/*
 * Holds the task_list array of a response as TeacherSportsTask items. The sample lacks the id
 * field that TeacherSportsTask also declares.
 */
package com.melvovan.special.entity.response;

import java.util.ArrayList;

public class TeacherSportsTaskList {

    /**
     * task_list : [{"uid":1,"name":"你好","date":"2017-10-11 08:31:44","status":1,"subjectId":1,"totalNum":20,"enrollNum":20,"testNum":20},{"uid":2,"name":"你好你好","date":"2017-10-11 08:31:48","status":2,"subjectId":2,"totalNum":30,"enrollNum":20,"testNum":10}]
     */

    public ArrayList<TeacherSportsTask> task_list;

}
