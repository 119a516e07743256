/*
 * View adds bind and unbind success callbacks to FailLoadView; Presenter only needs release.
 */
package com.melvovan.special.activities.modifyaccount;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;

public class AccountContract {
    interface View extends FailLoadView {
        void successBind();

        void successUnBind();
    }

    interface Presenter extends Releasable {

    }
}
