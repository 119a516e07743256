/*
 * Declares the callbacks the presenter reports to: join success or failure, the first-page detail
 * and further pages, plus the failure methods inherited from FailLoadView. The presenter type adds
 * nothing beyond Releasable.
 */
package com.melvovan.special.activities.teacher_club_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeacherClubDetailResponse;
import com.melvovan.special.entity.response.Result;

public class TeacherClubDetailContract {
    interface TeacherClubDetailView extends FailLoadView{
        void successJoin(Result result);
        void failJoin(Result result);

        void successLoadDetail(TeacherClubDetailResponse response);

        void successLoadMore(TeacherClubDetailResponse response);
    }
    interface TeacherClubDetailPresenter extends Releasable{

    }
}
