/*
 * Pairs the school screen's presenter and view. The presenter only needs to be releasable, and the
 * view gets the school response plus the inherited failure callbacks.
 */
package com.melvovan.special.activities.choose_school;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SchoolListResponse;

public class ChooseSchoolContract {

    public interface Presenter extends Releasable {
    }

    public interface IView extends FailLoadView {
        void successGetNearbySchool(SchoolListResponse info);
    }

}
