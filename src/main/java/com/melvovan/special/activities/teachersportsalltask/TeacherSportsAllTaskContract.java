/*
 * Defines the link between the sports-task screen and its presenter: the view receives the task
 * list, or a failure through FailLoadView, and the presenter only has to support release.
 */
package com.melvovan.special.activities.teachersportsalltask;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.TeacherSportsTask;

import java.util.List;

public class TeacherSportsAllTaskContract {

    interface View extends FailLoadView {

        void successLoadSportTask(List<TeacherSportsTask> list);
    }

    interface Presenter extends Releasable {
    }
}
