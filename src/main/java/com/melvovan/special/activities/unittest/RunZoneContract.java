/*
 * Declares the single callback a run zone list screen gets, with failures through the inherited
 * failLoad, and an otherwise empty Releasable presenter type.
 */
package com.melvovan.special.activities.unittest;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.UnitTestRunZone;

import java.util.List;

public class RunZoneContract {

    interface RunZoneView extends FailLoadView {
        void successLoadAllRunZone(List<UnitTestRunZone> list);
    }

    interface RunZonePresenter extends Releasable {
    }
}
