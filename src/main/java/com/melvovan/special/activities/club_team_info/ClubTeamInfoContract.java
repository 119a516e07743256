/*
 * Pairs the team-info screen's view callbacks with its presenter type: the view adds load and exit
 * outcomes to FailLoadView, and the presenter only adds Releasable.
 */
package com.melvovan.special.activities.club_team_info;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.ClubTeamInfoResponse;
import com.melvovan.special.entity.response.Result;

public class ClubTeamInfoContract {
    interface ClubTeamInfoView extends FailLoadView{

        void successLoadDetail(ClubTeamInfoResponse response);

        void failLoadDetail(Result result);

        void failExit(Result result);

        void successExit(Result result);
    }
    interface ClubTeamInfoPresenter extends Releasable{

    }
}
