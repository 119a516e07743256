/*
 * Pairs the detail screen's view callbacks with a presenter that can be released.
 */
package com.melvovan.special.activities.activity_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ActivityDetail;

public class ActivityDetailContract {
    /**
     * Adds the success callback to the failure callbacks inherited from FailLoadView.
     */
    public interface ActivityDetailView extends FailLoadView {
        void successLoadDetail(ActivityDetail data);
    }

    public interface ActivityDetailPresenter extends Releasable {

    }
}
