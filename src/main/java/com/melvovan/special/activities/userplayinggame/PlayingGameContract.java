/*
 * Pairs a view interface, with callbacks for the first page, a next page and a refreshed list of
 * playing games, and a releasable presenter interface adding no methods.
 */
package com.melvovan.special.activities.userplayinggame;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.PlayingGameEntity;

import java.util.List;

public class PlayingGameContract {

    interface PlayingGameView extends FailLoadView {
        void successLoadGame(List<PlayingGameEntity> games);

        void successLoadMore(List<PlayingGameEntity> games);

        void successRefresh(List<PlayingGameEntity> games);
    }

    interface PlayingGamePresenter extends Releasable {

    }
}
