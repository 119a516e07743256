/*
 * Pairs the login view, which adds successLogin to FailLoadView's callbacks, with a Releasable
 * presenter.
 */
package com.melvovan.special.activities.login;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Login;

public class LoginContract {

    interface View extends FailLoadView {
        void successLogin(Login login);
    }

    interface Presenter extends Releasable {
    }
}
