/*
 * Pairs the student list screen with its presenter. The view adds load and refresh success
 * callbacks to the failure callbacks of FailLoadView, and the presenter only has to be releasable.
 */
package com.melvovan.special.activities.sportstaskstudentlist;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SportsTaskStudentEntity;

/**
 * 体测任务学生名单列表契约
 */

public class SportsTaskStudentListContract {


    interface View extends FailLoadView {
        void successLoadSportsTaskStudentList(SportsTaskStudentEntity SportsTaskStudentEntity);

        void successRefreshSportsTaskStudentList(SportsTaskStudentEntity SportsTaskStudentEntity);
    }

    interface Presenter extends Releasable {
    }
}
