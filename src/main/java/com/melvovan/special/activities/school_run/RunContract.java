/*
 * Pairs the run screen's view callbacks, which deliver location, point upload, point query and
 * server time results, with a presenter that only needs release().
 */
package com.melvovan.special.activities.school_run;

import com.amap.api.location.AMapLocation;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.RealLogPoint;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.ServerTimeStamp;

import java.util.List;

public class RunContract {


    /**
     * RunPresenter passes null to the three result methods on failure or on any status other than
     * 1.
     */
    interface View extends FailLoadView {

        void successLocationResult(AMapLocation location);

        void successGetStudentVenaPoint(Result result);

        void successGetVenaPointInfo(List<RealLogPoint> result);

        void finishGetServerTimeStamp(ServerTimeStamp timeStamp);
    }

    interface Presenter extends Releasable {

    }

}
