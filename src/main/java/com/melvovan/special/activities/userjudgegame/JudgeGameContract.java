/*
 * Pairs a view interface, with callbacks for a first page, a next page and a refreshed list of
 * judge games, and an empty releasable presenter interface.
 */
package com.melvovan.special.activities.userjudgegame;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.JudgeGameEntity;

import java.util.List;

public class JudgeGameContract {
    interface JudgeGameView extends FailLoadView{

        void successLoadGame(List<JudgeGameEntity> games);

        void successLoadMore(List<JudgeGameEntity> games);

        void successRefresh(List<JudgeGameEntity> games);
    }

    interface JudgeGamePresenter extends Releasable{

    }
}
