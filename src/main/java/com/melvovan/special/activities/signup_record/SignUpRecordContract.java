/*
 * Declares what the sign-in record screen and its presenter expect of each other. The presenter
 * only has to be releasable. The view receives first-page, refresh, load-more and status-change
 * outcomes, and inherits the load-failure callbacks.
 */
package com.melvovan.special.activities.signup_record;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.SignRecordResponse;
import com.melvovan.special.entity.response.Result;

public class SignUpRecordContract {
    interface Presenter extends Releasable {
    }

    interface View extends FailLoadView {

        void successSetStatus(Result result);

        void failSetStatus(String result);

        void successLoadList(SignRecordResponse response);

        void successRefresh(SignRecordResponse response);

        void successLoadMore(SignRecordResponse response);
    }
}
