/*
 * Full video record with counts, like and favourite flags and a share link; type picks the adapter
 * layout, and identity rests on video_id alone.
 */
package com.melvovan.special.entity.video;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoItem implements MultiItemEntity {

    /**
     * Values getItemType can return; type starts at 0, so an item is TYPE_RECOMMEND unless set
     * otherwise.
     */
    public static final int TYPE_RECOMMEND = 0;
    public static final int TYPE_HOT = 1;
    public String id;
    public String video_id;
    public String title;
    public String url;
    public String video_cover;
    public String category_id;
    public String name;
    public int video_time;
    public int play_count;
    public int type;

    /**
     * Defaults to false and takes no part in equals or hashCode.
     */
    public  boolean  check = false;


    public int favorite_count;// 收藏总数量
    public int share_count;// 转发总数量
    public int like_count;//点赞总数
    public String shareUrl;//转发链接
    public String detail;
    public int is_like;
    public int is_favorite;
    public String author;


    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoItem videoItem = (VideoItem) o;
        // Items with the same video_id are equal whatever their other fields hold; two with null
        // ids are also equal, and hashCode gives 0 for them.
        return video_id != null ? video_id.equals(videoItem.video_id) : videoItem.video_id == null;
    }

    @Override
    public int hashCode() {
        return video_id != null ? video_id.hashCode() : 0;
    }
}
