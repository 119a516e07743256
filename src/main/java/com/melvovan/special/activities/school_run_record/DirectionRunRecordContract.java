/*
 * Pairs the view and presenter roles for the yearly record list. The view takes three result
 * callbacks (first load, appended page, pull-to-refresh) plus inherited failure callbacks. The
 * presenter adds nothing beyond being releasable.
 */
package com.melvovan.special.activities.school_run_record;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.DRRecordWithTotalDistance;

public class DirectionRunRecordContract {
    interface View extends FailLoadView {
        void onRecordsLoaded(DRRecordWithTotalDistance drRecordWithTotalDistance);
        void onMoreRecordsLoaded(DRRecordWithTotalDistance drRecordWithTotalDistance);
        void onRecordsRefreshed(DRRecordWithTotalDistance drRecordWithTotalDistance);
    }

    interface Presenter extends Releasable {
    }
}
