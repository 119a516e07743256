/*
 * Declares the two roles of student sign-up: a presenter that can be released, and a view that
 * gets the sign-in result or a failure message.
 */
package com.melvovan.special.activities.signup;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StudentSignResult;

public class SignUpContract {

    interface SignUpPresenter extends Releasable {
    }

    interface SignUpView extends FailLoadView {

        void successSignUp(StudentSignResult result);

        void failSignUp(String msg);
    }

}
