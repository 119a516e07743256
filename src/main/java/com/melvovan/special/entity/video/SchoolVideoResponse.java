/*
 * Groups a video page's data: categories, hot videos and per-category recommendation groups.
 */
package com.melvovan.special.entity.video;

import java.util.List;

public class SchoolVideoResponse {
   public List<VideoCategoryItem> category;
   public List<HotVideoItem> hot_video;
   public List<VideoRecommend> category_video;
}
