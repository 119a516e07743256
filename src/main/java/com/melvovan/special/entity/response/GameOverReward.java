package com.melvovan.special.entity.response;

public class GameOverReward {

    public String exp;
    public int points;
    public String pass_tit;//标题
    public String pass_tips;//提示
    public String pass_intro;//介绍
    /**
     * is_free starts at 1, so it stays 1 when not set.
     */
    public int is_free=1;
    public String cover;//封面
    public String uid;
    public String game_id;
    public String extra_money;//支付的金额
    public String used_time;//累计使用时间  单位 分钟

}
