package com.melvovan.special.entity.response;

import java.util.List;

/**
 * A page of the likes or comments that the user's posts received.
 */
public class CircleMessageEntity {
    public List<CircleMessageBean> list;

    /**
     * One like (type 1) or comment (type 2). redirectType tells what it leads to: 2 a post, 3 an
     * article, 4 an activity.
     */
    public static class CircleMessageBean {
        public long id;
        public long uid;
        public int type;
        public String nickname;
        public String avatar;
        public String content;
        public String time;
        public int redirectType;
        public long redirectId;
        public String url;
        public String shareUrl;
        public int isVerifyUrl;
        public int isShowComment;
    }
}
