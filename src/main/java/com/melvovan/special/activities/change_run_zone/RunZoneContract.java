/*
 * Pairs the run-zone screen with its presenter. The view receives either the updated zone list or
 * a failure, and the presenter only has to support release.
 */
package com.melvovan.special.activities.change_run_zone;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.response.RunZone;

import java.util.List;

public class RunZoneContract {

    public interface RunZoneView extends FailLoadView {
        /**
         * Receives the full zone list from the response, not just the chosen zone.
         */
        void successSetDefaultRunZone(List<RunZone> runZones);

        void failSet();
    }

    public interface RunZonePresenterContract extends Releasable {

    }
}
