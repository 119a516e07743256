/*
 * Holds sign-up rewards and the created record id as plain fields, with no Parcel support.
 */
package com.melvovan.special.entity.response;

public class RunSignUp {
    public int points; //报名跑步比赛获得积分
    public String exp; //报名跑步比赛获得经验值
    public int extra_money; //报名跑步比赛获得班币数
    public String record_id; //报名跑步比赛生成的跑步记录id
    public int extra_points;
}
