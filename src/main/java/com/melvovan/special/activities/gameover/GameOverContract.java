/*
 * Pairs the game-over screen's view callbacks, a loaded reward, a score granted after sharing, or
 * a load failure, with a presenter that adds only release.
 */
package com.melvovan.special.activities.gameover;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.response.GameOverReward;
import com.melvovan.special.entity.response.GetScoreAfterShare;

public class GameOverContract {

    interface GameOverView extends FailLoadView {

        void successLoadGameOverReward(GameOverReward datas);

        void successGetScore(GetScoreAfterShare data);
    }

    interface GameOverPresenter extends Releasable {
    }
}
