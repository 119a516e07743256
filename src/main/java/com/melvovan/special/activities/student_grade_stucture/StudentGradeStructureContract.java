/*
 * Declares the score-structure screen's view, which receives a converted structure response or a
 * failure, and its releasable presenter.
 */
package com.melvovan.special.activities.student_grade_stucture;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StudentScoreStructureResponse;

public class StudentGradeStructureContract {
  interface View extends FailLoadView {

    void successLoadList(StudentScoreStructureResponse data);
  }

  interface Presenter extends Releasable {

  }

}
