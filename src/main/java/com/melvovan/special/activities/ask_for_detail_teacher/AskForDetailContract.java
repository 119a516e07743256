/*
 * Declares the two roles of the teacher's leave-detail screen: a releasable presenter, and a view
 * that gets the loaded detail or the result of a review submission.
 */
package com.melvovan.special.activities.ask_for_detail_teacher;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AskForLeaveDetail;
import com.melvovan.special.entity.response.Result;

public class AskForDetailContract {
    interface AskForDetailPresenter extends Releasable {
    }

    interface AskForDetailView extends FailLoadView {
        void successLoadDetail(AskForLeaveDetail data);

        void successCheck(Result data);

        void failCheck(Result result);

        void failCheck(String error);
    }
}
