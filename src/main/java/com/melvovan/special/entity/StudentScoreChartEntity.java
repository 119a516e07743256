/*
 * Holds counts and percentages for a score chart, where each band pairs an int *_num with a float
 * *_pec, alongside total_num and total_jg_pec.
 */
package com.melvovan.special.entity;

public class StudentScoreChartEntity {
    public int total_num;

    public int yx_num;
    public float yx_pec;

    public int lh_num;
    public float lh_pec;

    public int jg_num;
    public float jg_pec;

    public int mc_num;
    public float mc_pec;

    public int bjg_num;
    public float bjg_pec;

    public float total_jg_pec;
}
