/*
 * Pairs the AR game view's category callback with a presenter that can be released.
 */
package com.melvovan.special.activities.ar_game;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.HomeSortList;

public class ARGameContract {
    /**
     * Adds the category success callback to the failure callbacks inherited from FailLoadView.
     */
    public interface ARGameView extends FailLoadView {
        void successLoadSort(HomeSortList data);
    }

    public interface ARGamePresenter extends Releasable {

    }
}
