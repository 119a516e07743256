/*
 * Declares the presenter and view roles for the club member screen. The presenter only needs to be
 * releasable. The view receives the first-load, refresh and load-more results of the plain member
 * list and of a nickname search, and gets failures through FailLoadView.
 */
package com.melvovan.special.activities.teacher_club_member;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeacherClubMemberListEntity;
import com.melvovan.special.entity.TeacherClubMemberListResponse;

import java.util.List;

public class TeacherClubMemberContract {

    interface TeacherClubMemberPresenter extends Releasable{

    }

    interface TeacherClubMemberView extends FailLoadView{
        void successLoadList(TeacherClubMemberListResponse data);

        void successRefresh(TeacherClubMemberListResponse data);

        void successLoadMore(TeacherClubMemberListResponse data);

        /**
         * Search results arrive as a bare member list, while plain-list results carry separate
         * admin and user lists.
         */
        void successSearch(List<TeacherClubMemberListEntity> data);

        void successSearchRefresh(List<TeacherClubMemberListEntity> data);

        void successSearchLoadMore(List<TeacherClubMemberListEntity> data);
    }
}
