/*
 * Links a video id to the url it came from and the path where it is kept, as a mutable record
 * whose public fields also have getters and setters. An instance from the empty constructor has
 * video_id 0 and a null url and path until they are set.
 */
package com.melvovan.special.entity.greendao;

/**
 * Where a downloaded video is kept, by video id (VIDEO_CACHE).
 */
public class VideoCache {
    public long video_id;
    public String url;
    public String path;

    public VideoCache() {
    }

    public VideoCache(long video_id, String url, String path) {
        this.video_id = video_id;
        this.url = url;
        this.path = path;
    }

    public long getVideo_id() {
        return this.video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
