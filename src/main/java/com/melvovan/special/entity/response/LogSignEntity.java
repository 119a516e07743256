/*
 * Plain holder of one sign-in record: name, date, time window, regions, site count, and the
 * random-point and running-area settings.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.StudentLogSignRegion;

import java.util.ArrayList;

public class LogSignEntity {
    /**
     * Per its comment, 0 means no data and a value above 0 identifies a sign-in.
     */
    public long signin_id;// 0 : 数据为空	>0 : 某次签到
    public String signin_name;
    public String signin_date;
    public String signin_time_range;
    public int signin_normal_time;// 默认签到时间
    public int area_range;
    public ArrayList<StudentLogSignRegion> signin_region;
    public int signin_in_today;
    public int site_num;
    public long signin_time;

    public int random_status;//读秒之后的随机点设置，0关闭或1开启
    public int assigned_min_range;//覆盖原有半径设定,指定最小半径
    public int assigned_max_range;//覆盖原有半径设定,指定最大半径
    public ArrayList<RunningArea> running_area;//指定区域
    public RunningArea set_run_area;//最后选定的区域

    public long signin_start_time;
}
