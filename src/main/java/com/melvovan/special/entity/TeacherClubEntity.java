/*
 * One club in a list: string id, name, introduction and cover, plus an int category.
 */
package com.melvovan.special.entity;

public class TeacherClubEntity {
    public String club_id;
    public String club_name;
    public String club_introduction;
    public String club_cover;
    /**
     * 是否加入
     */
    public int category;
}
