/*
 * Bundles the chart summary in str, a StudentScoreChartEntity, with per-student
 * StudentScoreListEntity rows in list, following the JSON sample below.
 */
package com.melvovan.special.entity;

import java.util.List;

public class StudentScoreDetailResponse {
    /**
     * list : [{"school_id":2655,"total_score":"98","total_grade":1,"is_none":0,"is_free":0}]
     * str : {"total_num":1,"yx_num":"0","yx_pec":0,"lh_num":"1","lh_pec":100,"jg_num":"1","jg_pec":100,"mc_num":"0","mc_pec":0,"bjg_num":"0","bjg_pec":0,"total_jg_pec":100}
     */

    public StudentScoreChartEntity str;
    public List<StudentScoreListEntity> list;
}
