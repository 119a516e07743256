/*
 * Club member row that adds a numeric id and uid, both long, to the avatar and nickname.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class ClubMemberListEntity {

    public String user_avatar;
    public String nick_name;
    public long id;
    public long uid;
}
