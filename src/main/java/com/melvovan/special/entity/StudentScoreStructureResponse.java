/*
 * Holds total_score and pie_chart slices like StudentScoreInfoResponse, but pairs them with a list
 * of GradeStructureSection items from the adapter package.
 */
package com.melvovan.special.entity;

import com.melvovan.special.adapter.GradeStructureSection;

import java.util.List;

public class StudentScoreStructureResponse {
    public int total_score;
    public List<StudentScoreInfoResponse.PieChartBean> pie_chart;
    public List<GradeStructureSection> list;
}
