/*
 * Second-level video category entry; every field is private and the class declares no accessors or
 * other methods.
 */
package com.melvovan.special.entity.response;

/**
 * 二级分类
 */

public class SubVideoResponse {

    /**
     * pid : 0
     * name : 44
     */

    private int pid;
    private int video_id;
    private String name;
    private String title;
    private String video_time;
    private String video_cover;
    private String category_id;
}
