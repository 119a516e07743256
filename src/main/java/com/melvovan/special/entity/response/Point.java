package com.melvovan.special.entity.response;

import java.util.List;

/**
 * A check-in point of a location game and its tasks; status 3 means done.
 */
public class Point {
    public long id;
    public String point_title;
    public String point_img;
    public int status;
    public String jingwei;//经纬度 "lat,lng"，位置任务需到达此处
    public List<Task> task_list;
}
