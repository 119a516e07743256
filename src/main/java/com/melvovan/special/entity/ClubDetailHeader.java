/*
 * Header data for a club page: cover, id, name, introduction and a count.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class ClubDetailHeader {
    public String club_cover;
    public String club_id;
    public int num;
    public String club_name;
    public String club_introduction;
}
