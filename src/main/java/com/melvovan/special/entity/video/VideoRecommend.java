/*
 * Named group of hot video items, identified by an id and a name.
 */
package com.melvovan.special.entity.video;

import java.util.List;

public class VideoRecommend {
    public String id;
    public String name;
    public List<HotVideoItem> video;

}
