/*
 * Pairs the view and presenter roles of the grade screen: the view adds a success callback for the
 * grade response to the shared failure callbacks, and the presenter only needs release.
 */
package com.melvovan.special.activities.school_grade;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SchoolGradeResponse;

public class SchoolGradeContract {
    public interface SchoolGradeView extends FailLoadView {
        void successLoadList(SchoolGradeResponse datas);
    }

    public interface SchoolGradePresenter extends Releasable{

    }
}
