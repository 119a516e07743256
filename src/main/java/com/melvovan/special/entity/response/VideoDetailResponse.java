/*
 * Holds one detail response: the video to play and a list of recommended videos shown with it.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.video.RecommendVideoItem;
import com.melvovan.special.entity.video.VideoItem;

import java.util.List;

public class VideoDetailResponse {

    public VideoItem play_video;
    public List<RecommendVideoItem> category_video;

}
