/*
 * Declares the two roles for the paged exam or grade list. The view gets a first, refreshed or
 * appended page and inherits failure reporting from FailLoadView.
 */
package com.melvovan.special.fragments.exam_home;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamListItem;

import java.util.List;

public class ExamListContract {
    interface View extends FailLoadView {
        void showExamList(List<ExamListItem> examGradeList);

        void showRefreshedList(List<ExamListItem> examGradeList);

        void showMoreList(List<ExamListItem> examGradeList);
    }

    interface Presenter extends Releasable {

    }
}
