/*
 * Carries an int total_score, pie-chart slices, and two lists of GradeStructureBean items,
 * auto_score and custom_score; each PieChartBean holds a slice's name, percent and color string.
 */
package com.melvovan.special.entity;

import java.util.List;

public class StudentScoreInfoResponse {
    public int total_score;
    /**
     * name : 身体健康（人）
     * percent : 84.21
     * color : #214c99
     */

    public List<PieChartBean> pie_chart;
    /**
     * data : [{"test_name":"身高","score":"70","test_value":"80CM"},{"test_name":"体重","score":"70","test_value":"80KG"},{"test_name":"肺活量","score":"70","test_value":"100ML"},{"test_name":"50M","score":"60","test_value":"10\u201900\u201900"},{"test_name":"立定跳远","score":"60","test_value":"20CM"}]
     */

    public List<GradeStructureBean> auto_score;
    public List<GradeStructureBean> custom_score;

    /**
     * Static nested, so other classes can use it without an outer instance, as
     * StudentScoreStructureResponse does for its pie_chart list.
     */
    public static class PieChartBean {
        public String name;
        public float percent;
        public String color;
    }

}
