/*
 * Describes a video in a list, and implements MultiItemEntity so a multi-type adapter takes its
 * layout from type.
 */
package com.melvovan.special.entity.video;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HotVideoItem implements MultiItemEntity {
    public String category_id;
    public String video_id;
    public String title;
    public String url;
    public String video_cover;
    public int video_time;
    public int play_count;


    public HotVideoItem() {
    }

    /**
     * Defaults to 0, so items never assigned a type all share that layout.
     */
    public int type = 0;

    @Override
    public int getItemType() {
        return type;
    }

}
