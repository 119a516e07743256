/*
 * Defines the detail screen's two sides: the view receives the server's task detail or a failure
 * through FailLoadView, and the presenter adds nothing beyond being releasable.
 */
package com.melvovan.special.activities.teachersportstaskdetail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.TeacherSportsTaskDetail;

public class TeacherSportsTaskDetailContract {

    interface TeacherSportsTaskDetailView extends FailLoadView {

        void successLoadSportTaskDetail(TeacherSportsTaskDetail taskDetail);

    }

    interface TeacherSportsTaskDetailPresenter extends Releasable {

    }

}
