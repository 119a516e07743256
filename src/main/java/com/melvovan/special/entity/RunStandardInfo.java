package com.melvovan.special.entity;

/**
 * Run standard thresholds. point_type 1 means batch collection and 2 means single-point
 * asynchronous collection.
 */
public class RunStandardInfo {
    public int role;
    public int min_log_num; //标准日志点数
    public float min_distance; //标准运行距离
    public String pace_str; //标准配速
    public int in_white_list; //是否在白名单内
    public int log_mode; //log_mode安卓为7  ios为8 n 目前升级打击作弊 由log_mode区分用户单跑模式跑步，默认传7,1.单点单跑模式传7；2.批量多跑模式传8
    public int point_type; //采点方式 1 批量采集 2单点异步采集
}
