/*
 * Wraps a single user_avatar string, the same key TeacherClubMember.ImagesBean uses.
 */
package com.melvovan.special.entity;

public class UserAvatar {
    public String user_avatar;
}
