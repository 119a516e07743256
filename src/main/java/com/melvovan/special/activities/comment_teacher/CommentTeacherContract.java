/*
 * Pairs the view callbacks for comment submission, successSubmit plus the inherited FailLoadView
 * failures, with a Releasable presenter type.
 */
package com.melvovan.special.activities.comment_teacher;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;

public class CommentTeacherContract {
    interface CommentView extends FailLoadView {
        void successSubmit();
    }
    interface CommentPresenter extends Releasable {

    }
}
