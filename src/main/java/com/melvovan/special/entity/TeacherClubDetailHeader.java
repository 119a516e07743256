/*
 * Club summary carried in TeacherClubDetailResponse.club: an int club_id plus name, introduction
 * and cover strings.
 */
package com.melvovan.special.entity;

public class TeacherClubDetailHeader {
    public int club_id;
    public String club_name;
    public String club_introduction;
    public String club_cover;
}
