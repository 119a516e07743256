/*
 * Declares a releasable school presenter and a view that receives the fetched school list or a
 * load failure.
 */
package com.melvovan.special.activities.privateschool;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.private_login.PrivateSchool;

import java.util.List;

public class SchoolContract {


    public interface SchoolPresenter extends Releasable {
    }

    public interface SchoolView extends FailLoadView {
        void successGetPrivateSchoolList(List<PrivateSchool> schools);
    }
}
