/*
 * Declares the view and presenter roles for the game-playing screen: a fetched record goes to one
 * of two callbacks, depending on whether it came from the first download or a reload, and errors
 * go through the inherited FailLoadView methods.
 */
package com.melvovan.special.activities.gameplaying;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.GameRecord;

public class GamePlayingContract {

    interface GamePlayingView extends FailLoadView {
        /**
         * 重新拉取Record后的处理
         *
         * @param t GameRecord
         */
        void successReloadRecord(GameRecord t);

        /**
         * 下载Record
         * @param t GameRecord
         */
        void successDownLoadRecord(GameRecord t);
    }

    interface GamePlayingPresenter extends Releasable {

    }
}
