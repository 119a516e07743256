/*
 * Declares the two sides of the game-list screen: the view callbacks for first load, refresh and
 * load-more results, and a presenter that the screen can release.
 */
package com.melvovan.special.activities.discovergame;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.DiscoverGameEntity;

import java.util.List;

public class DiscoverGameContract {
    public interface View extends FailLoadView {
        void successLoad(List<DiscoverGameEntity> result);
        void successRefresh(List<DiscoverGameEntity> result);
        void successLoadMore(List<DiscoverGameEntity> result);
    }
    public interface Presenter extends Releasable {
    }
}
