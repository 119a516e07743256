/*
 * Declares the two roles of the teacher course list: the view takes first-page, refresh and
 * load-more responses and the failLoad callbacks, and the presenter adds only release.
 */
package com.melvovan.special.fragments.online_course_teacher;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.OnlineCourseResponse;

public class OnlineCourseTeacherContract {
  interface OnlineCourseTeacherView extends FailLoadView {
    void showFirstPage(OnlineCourseResponse response);

    void showRefresh(OnlineCourseResponse response);

    void showMore(OnlineCourseResponse response);
  }

  interface OnlineCourseTeacherPresenter extends Releasable {

  }
}
