/*
 * Besides the data fields, getItemType picks the list row kind and the has/is helpers turn counts,
 * lists and flags into booleans. equals and hashCode make id the identity when items are looked up
 * in collections.
 */
package com.melvovan.special.entity.circle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.entity.topic.HotTopicEntity;

import java.util.List;

/**
 * A post of the social circle. circleType is its row kind in the lists: 1 one picture or none,
 * 2 several pictures, 4 official article, 5 official topic, 6 feature title, 7 official video,
 * 8 user video. Two posts are equal when their ids are.
 */
public class CircleItem implements MultiItemEntity {
    public Long id;
    public String uid;
    public int type;
    public int circleType;
    public int circle_category;
    public String nickname;
    public String name;
    public String avatar;
    public String schoolName;
    public String content;
    public String title;
    public String cover;
    public String coverUrl;
    public String url;
    public String shareUrl;
    public String time;
    public String location;
    public String category;
    public List<ImageItem> pic;
    public int width;
    public int height;
    public HotTopicEntity topic;
    public List<HotTopicEntity> hot_topic_list;
    public String hot_topic_listStr;
    public long commentNum;
    public long laudNum;
    public int isLaud;
    public int isHot;
    public int isTop;
    public int isShowComment;
    public int isVerifyUrl;
    public int is_video;
    public String videoId;
    public String video_cover;
    public int video_time;
    public long play_count;
    public int relation_type;
    public int black_type;
    public String isMyStatuses;
    public boolean isPublic;
    public int redirect_type;
    public String redirect_id;
    public ShareInfo share_info;

    @Override
    public int getItemType() {
        // Kinds 2 and below are rewritten from the picture count: null or one picture gives 1, two
        // or more gives 2. For example, circleType 2 with a single picture becomes 1 and stays 1
        // on later calls. Kinds above 2 are returned unchanged.
        if (circleType <= 2) {
            circleType = pic != null && pic.size() > 1 ? 2 : 1;
        }
        return circleType;
    }

    public boolean hasImages() {
        return pic != null && pic.size() > 0;
    }

    public boolean hasComment() {
        return commentNum > 0;
    }

    public boolean hasLaud() {
        return laudNum > 0;
    }

    public boolean hasTopics() {
        return hot_topic_list != null && hot_topic_list.size() > 0;
    }

    public boolean isUserVideo() {
        return circleType == 8;
    }

    public boolean isShareCircle() {
        return share_info != null;
    }

    public boolean isMyStatuses() {
        // isMyStatuses is text, and only exactly "1" counts, so null or "true" gives false.
        return "1".equals(isMyStatuses);
    }

    @Override
    public boolean equals(Object obj) {
        // An item with a null id equals nothing, not even itself, because the id must be non-null
        // before it is compared.
        return obj instanceof CircleItem && id != null && id.equals(((CircleItem) obj).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; equals never matches such items, so the pair stays consistent.
        return id == null ? 0 : id.hashCode();
    }
}
