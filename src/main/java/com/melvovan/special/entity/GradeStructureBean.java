/*
 * One configurable grade item: name, score, description, a number code and whether it can be
 * modified.
 */
package com.melvovan.special.entity;

/**
 * Describe: 考试计划设置中需要设置的结构实体类
 */

public class GradeStructureBean {
    public String name;
    public String score;
    public String describe;
    public String number; // 0表示属性项目(2)，1表示体能项目(2)，2表示自定义项目(2)，可修改的说明
    public boolean canModify;
}
