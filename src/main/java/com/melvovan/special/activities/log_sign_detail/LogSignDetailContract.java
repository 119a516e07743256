/*
 * Declares the two sides of the sign-in detail screen: a presenter that can be released, and a
 * view that receives the parsed response on success and, through FailLoadView, failures.
 */
package com.melvovan.special.activities.log_sign_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.LogSignDetailResponse;

public class LogSignDetailContract {
    interface Presenter extends Releasable {

    }

    interface LogSignDetailView extends FailLoadView {
        void successGetDetail(LogSignDetailResponse response);
    }
}
