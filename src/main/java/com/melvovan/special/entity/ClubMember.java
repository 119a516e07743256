/*
 * Avatar and nickname of one club member, with no identifiers.
 */
package com.melvovan.special.entity;

/**
 * Describe: 社团成员实体类
 */

public class ClubMember {

    public String user_avatar;
    public String nick_name;
}
