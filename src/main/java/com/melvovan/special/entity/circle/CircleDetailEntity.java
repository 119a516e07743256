/*
 * Bundles one circle post with its likers, comments, and report and ban reason lists. The like
 * list is copy-on-write, so iterating it never throws ConcurrentModificationException while it is
 * changed.
 */
package com.melvovan.special.entity.circle;

import com.melvovan.special.entity.article.SocialCommentItem;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 圈子详情实体
 */

public class CircleDetailEntity {

    //圈子详情
    public CircleItem statusesDetail;

    //点赞用户列表
    public CopyOnWriteArrayList<LaudListBean> laud_list;

    //评论列表
    public ArrayList<SocialCommentItem> commentList;

    public ArrayList<ReportEntity> report_list;//举报原因 列表
    public ArrayList<ReportEntity> black_reason_list;//封号原因列表
}
