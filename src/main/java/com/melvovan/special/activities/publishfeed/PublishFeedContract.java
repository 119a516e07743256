/*
 * Pairs a presenter that only needs release with a view that gets successPublishFeed on success
 * and inherits failLoad from FailLoadView.
 */
package com.melvovan.special.activities.publishfeed;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.feed.NewFeedBean;

public class PublishFeedContract {

    public interface PublishFeedPresenter extends Releasable {

    }

    public interface PublishFeedView extends FailLoadView {

        void successPublishFeed(NewFeedBean feedBean);
    }
}
