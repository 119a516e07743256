package com.melvovan.special.activities.set_signup;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.AddSignResult;

public class AddSignContract {

    /**
     * Publishing answers successAdd or failAdd, saving a draft successBackup or failBack; a failed
     * request also reaches the FailLoadView methods.
     */
    interface AddSignView extends FailLoadView {
        void successAdd(AddSignResult result);

        void failAdd(String msg);

        void successBackup(AddSignResult result);

        void failBack(String msg);
    }

    interface AddSignPresenter {
        void addSignin(int type, String signinId, String courseId, String time, String pos, String range, String longitude, String latitude);

        void addBackupSignin(int type, String signinId, String courseId, String time, String pos, String range, String longitude, String latitude);

        void detachView();
    }
}
