/*
 * Defines the two sides of the task list screen: the view receives either a first-load or a
 * refresh result, or a failure through FailLoadView, and the presenter adds nothing beyond being
 * releasable.
 */
package com.melvovan.special.activities.teachersportstask;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.TeacherSportsTask;

import java.util.List;

public class TeacherSportsTaskContract {
    interface TeacherSportsTaskView extends FailLoadView {

        void successLoadSportTask(List<TeacherSportsTask> tasks);

        void successRefreshLoadSportTask(List<TeacherSportsTask> task);
    }

    interface TeacherSportsTaskPresenter extends Releasable {

    }
}
