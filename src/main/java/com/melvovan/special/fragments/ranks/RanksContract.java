/*
 * Pairs the rank list view, which receives initially loaded or refreshed rank lists or failures,
 * with a presenter that can be released.
 */
package com.melvovan.special.fragments.ranks;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Ranks;

import java.util.List;

public class RanksContract {

    interface RanksView extends FailLoadView {
        void onRanksLoaded(List<Ranks> ranks);

        void onRanksRefreshed(List<Ranks> ranks);
    }

    interface RanksPresenter extends Releasable {
    }
}
