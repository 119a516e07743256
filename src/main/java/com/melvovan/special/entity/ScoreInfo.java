/*
 * Score figures, all strings: total time, distance and runs, morning runs, school score.
 */
package com.melvovan.special.entity;

public class ScoreInfo {
    public String score;
    public String total_score_time;
    public String total_score_distance;
    public String total_score_num;
    public String morning_run_distance;
    public String morning_run_num;
    public String school_score;
}
