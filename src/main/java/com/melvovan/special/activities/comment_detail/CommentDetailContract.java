/*
 * Declares the two sides of the comment detail screen: a presenter that can be released, and a
 * view that receives the loaded detail, an added reply or a further page of replies, along with
 * load failures.
 */
package com.melvovan.special.activities.comment_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.feed_comment.CommentDetailEntity;
import com.melvovan.special.entity.feed_comment.ReplyAddResult;

public class CommentDetailContract {
    interface Presenter extends Releasable {

    }

    interface View extends FailLoadView {

        /** 详情数据加载完成 */
        void onDetailLoaded(CommentDetailEntity entity);

        /** 回复添加完成 */
        void onReplyAdded(ReplyAddResult result);

        /** 更多回复加载完成 */
        void onMoreRepliesLoaded(CommentDetailEntity entity);
    }
}
