package com.melvovan.special.entity;

/**
 * Describe:
 */

public class AdministrationMajorClass {
    /**
     * id : 未知ID
     * name : 学生1管理员班级1
     */

    public int id;
    /**
     * Leaf entry of AdministrationMajor.class_list: a class id and a display name.
     */
    public String name;
}
