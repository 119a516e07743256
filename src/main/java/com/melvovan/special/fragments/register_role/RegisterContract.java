/*
 * Declares the callbacks the register screen receives from its presenter, which are register
 * success and the academy list, on top of FailLoadView. The presenter only has to be releasable.
 */
package com.melvovan.special.fragments.register_role;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Academy;
import com.melvovan.special.entity.response.Login;

import java.util.List;

public class RegisterContract {
    public interface RegisterView extends FailLoadView{

        void successRegister(Login login);

        void successLoadAcademy(List<Academy> academies);
    }
    public interface RegisterPresenter extends Releasable {

    }
}
