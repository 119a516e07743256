/*
 * Defines the level screen's two roles: a view that adds successLoad for the rank data to
 * FailLoadView, and a presenter that only needs to be releasable.
 */
package com.melvovan.special.activities.run_level;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.UserRankEntity;

public class RunLevelContract {
    interface RunLevelPresenter extends Releasable {

    }

    interface RunLevelView extends FailLoadView {

        void successLoad(UserRankEntity userRankEntity);

    }

}
