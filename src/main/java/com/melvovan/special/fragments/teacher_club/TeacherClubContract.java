/*
 * Declares the paired roles for the paged teacher-club list: the presenter calls showClubs for the
 * first page, onRefreshSuccess for a pulled reload and onLoadMoreSuccess for each later page.
 */
package com.melvovan.special.fragments.teacher_club;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeacherClubEntity;

import java.util.List;

public class TeacherClubContract {

    interface View extends FailLoadView {
        void showClubs(List<TeacherClubEntity> clubs);
        void onRefreshSuccess(List<TeacherClubEntity> clubs);
        void onLoadMoreSuccess(List<TeacherClubEntity> clubs);
    }

    interface Presenter extends Releasable {

    }

}
