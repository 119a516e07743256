/*
 * Plain holder for a recommended video: numeric id, cover address, title and play count.
 */
package com.melvovan.special.entity.video;

public class CircleRecommendVideo {

    public int id;
    public String video_cover;
    public String title;
    public int play_count;
}
