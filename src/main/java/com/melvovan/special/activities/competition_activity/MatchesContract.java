/*
 * Declares the two interfaces linking the match list screen to its loader: the view receives
 * first-page, refresh and next-page results and failures, and the presenter is releasable.
 */
package com.melvovan.special.activities.competition_activity;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.MatchesEntity;

import java.util.List;

public class MatchesContract {

    interface MatchesView extends FailLoadView {
        void successLoadList(List<MatchesEntity> matchBeen);
        void successRefreshList(List<MatchesEntity> matchBeen);
        void successLoadMoreList(List<MatchesEntity> matchBeen);
    }

    interface MatchesPresenter extends Releasable {

    }
}
