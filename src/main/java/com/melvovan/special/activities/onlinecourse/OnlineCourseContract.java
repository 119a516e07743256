/*
 * Declares the contract between a course screen and its presenter as two interfaces. Presenter
 * adds nothing beyond Releasable. CourseView receives a success and a failure callback for each of
 * choose, unchoose, cancel, favor and course-detail loading.
 */
package com.melvovan.special.activities.onlinecourse;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.OnlineCourseDetail;
import com.melvovan.special.entity.response.ChooseResult;
import com.melvovan.special.entity.response.Result;

public class OnlineCourseContract {


    interface Presenter extends Releasable {
    }


    interface CourseView extends FailLoadView{

        void successChoose(ChooseResult result);

        void successUnChoose(ChooseResult result);

        void successCancel(Result result);

        void successFavor(Result result);

        void successGetCourseDetail(OnlineCourseDetail result);

        /**
         * Each failure callback carries only a message string, while its success counterpart
         * carries the parsed response object.
         */
        void failGetCourseDetail(String message);

        void failCancel(String message);

        void failFavor(String message);

        void failChoose(String message);

        void failUnChoose(String message);
    }

}
