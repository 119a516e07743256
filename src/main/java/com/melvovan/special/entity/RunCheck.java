package com.melvovan.special.entity;

/**
 * Result of a simulated-run check. code and sim_sign are kept as strings, with the meanings listed
 * below.
 */
public class RunCheck {
    public String code;
    public String sim_sign;
    public String codemsg;

    /**
     * code sim_sign 判断结果
     0 非模拟跑步 uid cheat +
     1 模拟跑步，开启定位权限,缺少大部分参数 uid cheat +
     2 模拟跑步，开启定位权限,普通参数错误 uid cheat +
     3 模拟跑步，作弊进行中 uid cheat +
     9 post数据非法 uid data +

     3 模拟中 uid cheat
     2 不满足跑步标准 uid easy
     1 非模拟跑步 uid confirm
     -1 模拟作弊 uid 超时
     -2 模拟作弊 uid cheat_leave
     -3 模拟作弊 无权限并且缺少大部分参数
     -4 模拟作弊 无权限并且五次参数错误

     */
}
