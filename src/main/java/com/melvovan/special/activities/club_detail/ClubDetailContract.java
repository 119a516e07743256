/*
 * Pairs the club detail view, which receives the loaded club detail and team group list or a
 * failure, with a presenter that only needs to be releasable.
 */
package com.melvovan.special.activities.club_detail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.ClubDetailResponse;
import com.melvovan.special.entity.response.TeamGroupResponse;

import java.util.List;

public class ClubDetailContract {

    interface ClubDetailView extends FailLoadView {

        void successLoadDetail(ClubDetailResponse result);

        void successGetTeamGroup(List<TeamGroupResponse> resultList);
    }

    interface ClubDetailPresenter extends Releasable {

    }

}
