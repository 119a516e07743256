/*
 * Declares the two sides of the club member screen: the view callbacks the presenter calls with
 * results, three for the plain member list (first load, refresh, load more) and three for keyword
 * search, and a presenter type that adds only release through Releasable.
 */
package com.melvovan.special.activities.clubmember;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubMemberListEntity;
import com.melvovan.special.entity.response.ClubMemberListResponse;

import java.util.List;

public class ClubMemberListContract {

    interface ClubMemberListView extends FailLoadView {
        void successLoadList(ClubMemberListResponse clubMemberListResponse);
        void successRefresh(ClubMemberListResponse clubMemberListResponse);
        void successLoadMore(ClubMemberListResponse clubMemberListResponse);
        /**
         * The search callbacks receive only the member_info list, not the whole response.
         */
        void successSearch(List<ClubMemberListEntity> list);
        void successSearchRefresh(List<ClubMemberListEntity> list);
        void successSearchLoadMore(List<ClubMemberListEntity> list);
    }
    interface ClubMemberListPresenter extends Releasable {
    }
}
