/*
 * Declares the callbacks the finished-game screen receives, one for each request kind plus the
 * inherited failLoad, and a presenter type that adds only Releasable.
 */
package com.melvovan.special.activities.userfinishedgame;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.FinishedGameEntity;

import java.util.List;

public class UserFinishedGameContract {

    /**
     * Each success callback matches a presenter request: first page, next page and refresh.
     */
    interface View extends FailLoadView {

        void successLoadGame(List<FinishedGameEntity> entity);

        void successLoadMore(List<FinishedGameEntity> entity);

        void successRefresh(List<FinishedGameEntity> entity);

    }

    interface Presenter extends Releasable {
    }

}
