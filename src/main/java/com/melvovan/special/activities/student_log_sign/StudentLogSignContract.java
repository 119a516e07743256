/*
 * Declares the callbacks a student sign-in screen receives for a completed sign-up and for sign-in
 * details, plus failure reporting and a releasable presenter.
 */
package com.melvovan.special.activities.student_log_sign;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.LogSignDetailResponse;
import com.melvovan.special.entity.StudentLogSignResult;

public class StudentLogSignContract {
    interface StudentLogSignView extends FailLoadView {
        void successSignUp(StudentLogSignResult result);

        void successGetDetail(LogSignDetailResponse response);
    }

    interface Presenter extends Releasable {

    }
}
