/*
 * Holds three lowest qualifying grade levels, each as a string.
 */
package com.melvovan.special.entity.response;

public class QualifiedGrade {
    public String min_num; // 最低次数成绩等级
    public String min_distance; // 最低距离成绩等级
    public String min_log_num; // 最低对数成绩等级
}
