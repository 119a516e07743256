package com.melvovan.special.activities.ask_for_detail_student;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AskForLeaveDetail;

public class AskForDetailContract {

    /**
     * View adds the detail callback to the failure callbacks of FailLoadView.
     */
    interface View extends FailLoadView {

        /**
         * 成功加载详情
         */
        void successLoadDetail(AskForLeaveDetail askForLeaveDetail);

    }

    interface Presenter extends Releasable {
    }
}
