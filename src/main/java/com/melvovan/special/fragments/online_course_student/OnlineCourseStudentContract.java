package com.melvovan.special.fragments.online_course_student;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.OnlineCourseEntity;

import java.util.List;

/**
 * View receives three kinds of results: first load, pull-to-refresh and next page. Failures
 * arrive through FailLoadView.
 */
public class OnlineCourseStudentContract {
    interface Presenter extends Releasable {}
    interface View extends FailLoadView {
        void showCourses(List<OnlineCourseEntity> mCourses);

        void refreshCourses(List<OnlineCourseEntity> mCourses);

        void appendCourses(List<OnlineCourseEntity> mCourses);
    }
}
