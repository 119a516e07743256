/*
 * Holds term running totals, all as strings, so callers must parse them before doing arithmetic.
 */
package com.melvovan.special.entity.response;

public class TermStat {
    // 晨跑次数
    public String morning_run_num;
    // 晨跑里程
    public String morning_run_distance;
    // 学期有效次数
    public String total_score_num;
    // 学期有效里程
    public String total_score_distance;
}
