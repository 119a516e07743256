/*
 * Declares the callbacks the log point screen receives for loading, adding, deleting, modifying
 * and suggesting points, with failures going through the inherited failLoad, plus a presenter type
 * that adds nothing beyond Releasable.
 */
package com.melvovan.special.activities.unittest;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.UnitTestLogPoint;

import java.util.List;

public class LogPointContract {

    interface LogPointView extends FailLoadView {

        void successLoadAllPoints(int zone_id, List<UnitTestLogPoint> list);

        void successAddNewLogPoint(UnitTestLogPoint point);

        void successDeleteLogPoint();

        void successModifyLogPoint(UnitTestLogPoint point);

        void successSuggestToDeletePoint();

        void successSuggestToRemainPoint();
    }

    interface LogPointPresenter extends Releasable {
    }
}
