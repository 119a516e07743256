/*
 * Pairs one circle comment with its replies and a separately stored reply count.
 */
package com.melvovan.special.entity.circle_comment;

import com.melvovan.special.entity.circle.CircleCommentItem;

import java.util.List;

public class CircleCommentDetail {

    public List<CircleReplyItem> replyList;

    public CircleCommentItem commentDetail;

    public int replyCount;
}
