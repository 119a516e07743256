/*
 * Pairs the group screen's presenter and view. The presenter only needs to be releasable. The view
 * gets one callback for the loaded group list and one for a finished group change, and failures go
 * through the inherited FailLoadView methods.
 */
package com.melvovan.special.activities.choose_club_group;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeamGroupResponse;

import java.util.List;

public class ClubChooseGroupContract {
    public interface Presenter extends Releasable {

    }

    public interface IView extends FailLoadView {
        void successGetTeamGroup(List<TeamGroupResponse> info);

        void successChangeTeamGroup(Result info);
    }
}
