/*
 * Declares the view and presenter roles for the paged exam-management list. It has the same three
 * page callbacks as the exam list, typed for ExamManageItem.
 */
package com.melvovan.special.fragments.exam_home;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamManageItem;

import java.util.List;

public class ExamManageContract {
    interface View extends FailLoadView {
        void showExamList(List<ExamManageItem> examGradeList);

        void showRefreshedList(List<ExamManageItem> examGradeList);

        void showMoreList(List<ExamManageItem> examGradeList);
    }

    interface Presenter extends Releasable {

    }
}
