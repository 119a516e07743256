/*
 * One selectable class: its id, its display name and whether it is checked.
 */
package com.melvovan.special.entity;

/**
 * Describe:所选班级
 */

public class ChooseEntity {
    public String class_id;
    public String class_name;
    public boolean checked;
}
