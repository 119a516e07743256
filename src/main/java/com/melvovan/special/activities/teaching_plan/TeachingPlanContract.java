/*
 * Defines the link between the teaching-plan screen and its presenter: the view receives the
 * loaded category list or a failure, and the presenter only has to be releasable.
 */
package com.melvovan.special.activities.teaching_plan;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeachingPlan;

import java.util.List;

public class TeachingPlanContract {
    interface TeachingPlanView extends FailLoadView {
        void successLoad(List<TeachingPlan> teachingPlans);
    }

    interface Presenter extends Releasable {

    }
}
