/*
 * Holds circle posts, recommended users and hot topics, plus the current topic detail. The three
 * lists start as empty lists, and only topic_detail starts null.
 */
package com.melvovan.special.entity.circle;

import com.melvovan.special.entity.topic.HotTopicEntity;
import com.melvovan.special.entity.topic.TopicDetail;

import java.util.ArrayList;
import java.util.List;

public class CircleListResponse{
    //圈子列表
    public List<CircleItem> statusesList = new ArrayList<>();
    //推荐用户列表
    public List<CircleItem> recommendList = new ArrayList<>();
    //热门话题列表
    public List<HotTopicEntity> hot_topic_list= new ArrayList<>();

    //当前话题详情
    public TopicDetail topic_detail;
}
