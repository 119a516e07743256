/*
 * Groups the MVP interfaces for the score list screen: the presenter only has to be Releasable,
 * and the view extends FailLoadView with one success callback each for the first page, a refresh
 * and a load more.
 */
package com.melvovan.special.activities.student_score_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StudentScoreDetailResponse;

public class StudentScoreDetailContract {

    interface Presenter extends Releasable {
    }

    interface View extends FailLoadView {
        void successLoadList(StudentScoreDetailResponse resp);
        void successRefresh(StudentScoreDetailResponse resp);
        void successLoadMore(StudentScoreDetailResponse resp);
    }

}
