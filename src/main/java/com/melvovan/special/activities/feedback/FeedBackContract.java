/*
 * Package-private contract for the feedback screen: the view adds a submit-success callback to
 * FailLoadView, and the presenter adds nothing to Releasable.
 */
package com.melvovan.special.activities.feedback;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;

public class FeedBackContract {
    interface View extends FailLoadView {
        /**
         * 提交反馈成功回调函数
         */
        void successSubmit();
    }

    interface Presenter extends Releasable {

    }
}
