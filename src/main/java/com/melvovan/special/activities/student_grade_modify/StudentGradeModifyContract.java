/*
 * Declares the two sides of the score-update screen: a view that shows a new total score or a load
 * failure, and a releasable presenter.
 */
package com.melvovan.special.activities.student_grade_modify;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;

public class StudentGradeModifyContract {
  public interface View extends FailLoadView {

    void showTotalScore(String data);
  }

  public interface Presenter extends Releasable {

  }

}
