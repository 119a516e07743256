package com.melvovan.special.entity;

/**
 * Describe:活动详情实体类
 */

public class ActivityDetail {


    /**
     * activity_id : d358fc48b71bf8b81e30630fe97aea6c
     * name : 活动名称活动名称活动名称活动名称
     * desc : 1.活动内容\n2.xxxxxxxxxxxxxx\n3.xxxxxxxxxxxxxxxxx
     * time : 时间：xxxxxx 至 xxxxxx
     * location : 地点：小操场主席台下
     * people : 参与人数：10000
     */

    public String activity_id;
    public String name;
    public String desc;
    /**
     * The sample above shows time, location and people arriving as display text with their labels.
     */
    public String time;
    public String location;
    public String people;
}
