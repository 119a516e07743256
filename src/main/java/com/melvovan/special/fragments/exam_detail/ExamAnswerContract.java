/*
 * Declares the view callbacks for submitting one answer, handing in an exam and ending a practice,
 * with failures going through the inherited failLoad, and a presenter side that adds only release.
 */
package com.melvovan.special.fragments.exam_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;

public class ExamAnswerContract {

  public interface AnswerViewContract extends FailLoadView {

    //提交答案成功
    void successAnswer(Result result);

    //交卷成功
    void successEndExam(Result result);

    //结束练习成功
    void successEndPractice(Result result);
  }

  public interface AnswerPresenterContract extends Releasable {

  }
}
