/*
 * One entry of a club's affiche list, with title, content and show_time strings.
 */
package com.melvovan.special.entity;

public class TeacherClubAffiche {
    public String title;
    public String content;
    public String show_time;
}
