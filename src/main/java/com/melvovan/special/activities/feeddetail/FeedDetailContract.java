/*
 * Declares the contract between the feed detail screen and its presenter: View receives loaded
 * detail, extra comment pages, posted comments, and deletion and pin outcomes, while Presenter
 * adds nothing beyond release.
 */
package com.melvovan.special.activities.feeddetail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.feed.FeedCommentAddResult;
import com.melvovan.special.entity.feed.FeedDetailEntity;
import com.melvovan.special.entity.response.Result;

public class FeedDetailContract {

    interface View extends FailLoadView {

        void onDetailLoaded(FeedDetailEntity entity);

        void onMoreComments(FeedDetailEntity entity);

        void onCommentAdded(FeedCommentAddResult result);

        void onDeleted(Result result);

        void onTopSet(Result result);

        void onTopCanceled(Result result);
    }

    interface Presenter extends Releasable{

    }

}
