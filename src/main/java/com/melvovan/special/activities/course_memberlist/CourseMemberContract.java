/*
 * Declares the two interfaces a course member list screen and its presenter use: the view receives
 * member lists for an initial load, a refresh or a next page, and the presenter can be released.
 */
package com.melvovan.special.activities.course_memberlist;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.CourseOrSignMemberEntity;

import java.util.List;

public class CourseMemberContract {

    interface CourseMemberView extends FailLoadView {

        void successRefresh(List<CourseOrSignMemberEntity> data);

        void successLoadMore(List<CourseOrSignMemberEntity> data);

        void successLoadList(List<CourseOrSignMemberEntity> data);
    }

    interface CourseMemberPresenter extends Releasable {
    }

}
