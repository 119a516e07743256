/*
 * Nests academies, majors and classes: one academy id and name with a list of majors, each of
 * which carries its own list of classes.
 */
package com.melvovan.special.entity;

import java.util.List;

/**
 * Describe:管理员为老师或者学生的时候
 */

public class AdministrationMajorList {

    /**
     * academy_id : 未知ID
     * academy_name : 学院管理员学院
     * major_list : [{"id":1,"name":"学生1管理员专业1","class_list":[{"id":1,"name":"学生1管理员班级1"}]},{"id":2,"name":"学生2管理员专业2","class_list":[{"id":2,"name":"等待老师班级"}]}]
     */

    public int academy_id;
    public String academy_name;
    public List<AdministrationMajor> major_list;
}
