/*
 * Declares the circle comment screen's two roles: a view that shows or appends a comment detail
 * page or reports a failure, and a presenter that can be released.
 */
package com.melvovan.special.activities.circledetail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.circle_comment.CircleCommentDetail;

public class CircleCommentContract {
    interface CircleCommentView extends FailLoadView{
        void showComments(CircleCommentDetail detail);
        void appendComments(CircleCommentDetail detail);
    }

    interface CircleCommentPresenter extends Releasable {

    }
}
