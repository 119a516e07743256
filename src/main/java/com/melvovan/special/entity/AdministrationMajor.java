package com.melvovan.special.entity;

import java.util.List;

/**
 * Describe:班级设置
 */

public class AdministrationMajor {

    /**
     * id : 未知ID
     * name : 学生1管理员专业1
     * class_list : [{"id":2,"name":"他的名字是班级1"},{"id":3,"name":"他的名字是班级2"}]
     */

    public int id;
    public String name;
    /**
     * This major's classes, each with an id and a name.
     */
    public List<AdministrationMajorClass> class_list;
}
