/*
 * Declares the contract for showing a user's own sports or administrative class: the view gets
 * either result type or a load failure, and the presenter only needs releasing.
 */
package com.melvovan.special.activities.set_student_class;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.MyAdministrationClassResult;
import com.melvovan.special.entity.MySportsClassResult;

public class MyClassContract {
    public interface View extends FailLoadView {
        void successGetUserSportsClass(MySportsClassResult data);
        void successGetUserAdministrationClass(MyAdministrationClassResult data);
    }

    public interface Presenter extends Releasable {

    }

}
