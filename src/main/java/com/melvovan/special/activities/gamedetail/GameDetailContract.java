/*
 * Declares the callbacks a game-detail screen receives, and the presenter side, whose only
 * requirement is the release() it inherits.
 */
package com.melvovan.special.activities.gamedetail;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.GameDetail;
import com.melvovan.special.entity.response.Result;

public class GameDetailContract {
    interface View extends FailLoadView{
        void successGetGameDetail(GameDetail gameDetail);
        void successCheckPassword();
        /**
         * The result is null when the request itself failed rather than returning a server reply.
         */
        void failCheckPassword(Result result);
        void successEnterGame();
        void successLeaveGame();
    }

    interface Presenter extends Releasable{
    }
}
