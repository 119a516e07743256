/*
 * Plain holder for one club notice's title, content and show time.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class ClubAffiche {
    public String title;
    public String content;
    public String show_time;
}
