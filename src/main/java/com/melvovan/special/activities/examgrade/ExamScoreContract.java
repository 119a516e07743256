/*
 * Pairs the score view callback with its presenter type; the view gets the loaded detail, or
 * failures through FailLoadView.
 */
package com.melvovan.special.activities.examgrade;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.ExamScoreDetail;

public class ExamScoreContract {
    public interface View extends FailLoadView {
        void successGetExamScore(ExamScoreDetail examScoreDetail);
    }

    public interface Presenter extends Releasable {
    }
}
