/*
 * Per-class summary with name, string id, total_num, free_num and a float percent; in the sample,
 * 96.43 matches (56 − 2) / 56 as a percentage.
 */
package com.melvovan.special.entity;

public class TeacherGymClassResponse {
    /**
     * gym_class : 一年级3班
     * gym_class_id : 10101
     * total_num : 56
     * free_num : 2
     * percent : 96.43
     */

    public String gym_class;
    public String gym_class_id;
    public int total_num;
    public int free_num;
    public float percent;
}
