/*
 * One team member: a captain flag as an int, nickname, avatar and student id.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class MemberBean {
    public int captain;
    public String nick_name;
    public String user_avatar;
    public int student_id;
}
