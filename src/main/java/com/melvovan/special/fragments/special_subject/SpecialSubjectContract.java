/*
 * Declares the paired roles for the paged subject-category list: the presenter calls showSubjects
 * for the first page, onRefreshSuccess for a pulled reload and onLoadMoreSuccess for each later
 * page.
 */
package com.melvovan.special.fragments.special_subject;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SpecialSubject;

import java.util.List;

public class SpecialSubjectContract {

    interface View extends FailLoadView {
        void showSubjects(List<SpecialSubject> subjects);
        void onRefreshSuccess(List<SpecialSubject> subjects);
        void onLoadMoreSuccess(List<SpecialSubject> subjects);
    }

    interface Presenter extends Releasable {

    }

}
