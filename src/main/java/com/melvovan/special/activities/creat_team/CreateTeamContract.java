/*
 * Declares the create-team presenter and view contracts by extending the club group-choosing ones;
 * the view adds callbacks for a created team's invite code and an uploaded cover's location.
 */
package com.melvovan.special.activities.creat_team;

import com.melvovan.special.activities.choose_club_group.ClubChooseGroupContract;
import com.melvovan.special.entity.ClubTeamInviteCode;
import com.melvovan.special.entity.response.Result;

/**
 * 创建队伍
 */
public class CreateTeamContract {

    interface CreateTeamCallback extends ClubChooseGroupContract.Presenter {

    }

    interface CreateTeamView extends ClubChooseGroupContract.IView {
        void successCreateTeam(Result<ClubTeamInviteCode> inviteCode);

        void successUploadCover(String imageStr);
    }
}
