/*
 * Declares the two roles of the teaching-plan screen: a view that receives one plan detail or a
 * load failure, and a presenter that can be released.
 */
package com.melvovan.special.fragments.teachplan;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeachPlanDetail;

public class TeachPlanContract {
    interface TeachPlanView extends FailLoadView{
        void showPlan(TeachPlanDetail detailList);
    }

    interface TeachPlanPresenter extends Releasable {
    }
}
