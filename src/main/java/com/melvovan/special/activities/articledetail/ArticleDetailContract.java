/*
 * Declares the callbacks the article-detail screen exposes to its presenter, and the listener type
 * that presenter implements. The view gets results for the detail load, paging, comment posting,
 * reporting and like toggling. Each result comes with the index or display mode the caller
 * supplied, so the view can update the matching row.
 */
package com.melvovan.special.activities.articledetail;

import com.melvovan.special.activities.socialdetail.SocialCallbacks;
import com.melvovan.special.entity.article.ArticleDetailEntity;
import com.melvovan.special.entity.article.CommentAddResult;
import com.melvovan.special.entity.response.Result;

/**
 * 文章详情
 */
public class ArticleDetailContract {
    public interface ArticleDetailView extends SocialCallbacks.ResultCallback{
        /**
         * 成功获取详情
         */
        void successLoad(ArticleDetailEntity entity, int showType);

        /**
         * 添加评论成功
         */
        void successAddComment(CommentAddResult entity, int position);

        /**
         * 举报成功
         */
        void successReport(Result result, boolean isComment, int index);

        /**
         * 获取更多成功
         */
        void successLoadMore(ArticleDetailEntity entity, int showType);

        /**
         * 添加点赞成功
         * @param postion 评论的位置
         */
        @Override
        void successAddLike(Result result, int postion);

        /**
         * 取消点赞成功
         */
        @Override
        void successCancelLike(Result result, int postion);
    }

    /**
     * Adds nothing to SocialListener; it only gives the article presenter its own named type to
     * implement.
     */
    public interface ArticleSocialListener extends SocialCallbacks.SocialListener{
    }


}
