/*
 * Holds a recommended video's ids, title, cover, length, play count, name and an is_play flag.
 */
package com.melvovan.special.entity.video;

public class RecommendVideoItem{

    public String category_id;
    public String video_id;
    public String title;
    public String video_cover;
    public int video_time;
    public int play_count;
    public String name;
    public int is_play;
}
