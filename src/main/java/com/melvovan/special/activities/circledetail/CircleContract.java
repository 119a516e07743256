/*
 * Declares the circle detail view, which receives loaded or appended status detail, added
 * comments, report outcomes and praise changes, plus a presenter that acts as a
 * SocialCallbacks.SocialListener.
 */
package com.melvovan.special.activities.circledetail;

import com.melvovan.special.activities.socialdetail.SocialCallbacks;
import com.melvovan.special.entity.article.CommentAddResult;
import com.melvovan.special.entity.circle.CircleDetailEntity;
import com.melvovan.special.entity.response.Result;

public class CircleContract {
    public interface CircleView extends SocialCallbacks.ResultCallback {
        void showDetail(CircleDetailEntity detail);

        void showCommentAdded(CommentAddResult commentAddResult);

        /**
         * reported is the flag the presenter was called with, passed back unchanged. It is not
         * read from the server reply.
         */
        void onCommentReported(Result result, boolean reported);

        void onStatusReported(Result result, boolean reported);

        void appendDetail(CircleDetailEntity detail);

        void onPraiseSuccess(Result result, int type);

        void onUnpraiseSuccess(Result result, int type);
    }

    public interface CirclePresenter extends SocialCallbacks.SocialListener {

    }
}
