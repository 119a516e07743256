/*
 * Pairs a releasable login presenter with a view that gets either a successful Login or a load
 * failure.
 */
package com.melvovan.special.activities.private_login;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.response.Login;

public class LoginContract {


    interface LoginPresenter extends Releasable {

    }

    interface LoginView extends FailLoadView {
        void successLogin(Login data);

    }
}
