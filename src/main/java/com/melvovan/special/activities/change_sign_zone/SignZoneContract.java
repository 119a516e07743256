/*
 * Pairs the sign-zone screen with its presenter. The view receives either the single area the
 * server made default or a failure, and the presenter only needs release.
 */
package com.melvovan.special.activities.change_sign_zone;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.response.RunningArea;

public class SignZoneContract {
    public interface SignZoneView extends FailLoadView {
        /**
         * Receives only the area now set as default, not the full list.
         */
        void successSetDefaultSignZone(RunningArea data);

        void failSet();
    }

    public interface SignZonePresenterContract extends Releasable {

    }
}
