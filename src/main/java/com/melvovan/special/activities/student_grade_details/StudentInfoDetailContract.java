/*
 * Pairs the detail screen's view, which receives a converted entity or FailLoadView failures, with
 * a presenter that need only be releasable.
 */
package com.melvovan.special.activities.student_grade_details;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StudentInfoDetailEntity;

public class StudentInfoDetailContract {
    public interface View extends FailLoadView {
        void successLoad(StudentInfoDetailEntity s);
    }

    public interface Presenter extends Releasable {
    }
}
