/*
 * Declares the callbacks the student-list presenter uses to report loaded, refreshed and appended
 * pages, on top of FailLoadView's failure reporting, and a releasable presenter type.
 */
package com.melvovan.special.activities.student_list;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamStudentListEntity;

import java.util.List;

/**
 * @explain 在线考试学生列表契约类
 */
public class ExamStudentListContract {
    interface ExamStudentListView extends FailLoadView {
        void successLoadList(List<ExamStudentListEntity> data);

        void successRefresh(List<ExamStudentListEntity> data);

        void successLoadMore(List<ExamStudentListEntity> data);
    }

    interface Presenter extends Releasable {
    }
}
