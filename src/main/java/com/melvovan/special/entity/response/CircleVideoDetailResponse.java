package com.melvovan.special.entity.response;

import com.melvovan.special.entity.video.CircleRecommendVideo;
import com.melvovan.special.entity.video.VideoItem;

import java.util.List;

/**
 * The video post to play and the other videos listed with it.
 */
public class CircleVideoDetailResponse {
    public VideoItem play_video;
    public List<CircleRecommendVideo> else_video;
}
