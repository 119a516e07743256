/*
 * Groups the callbacks the credits presenter reports to (first page, next page, refresh, plus
 * inherited failures) and a presenter type that only adds Releasable.
 */
package com.melvovan.special.activities.credits_rank;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CreditRankEntity;

public class CreditRanksContract {
    interface CreditRanksView extends FailLoadView {
        void successLoad(CreditRankEntity entity);

        void successLoadMore(CreditRankEntity entity);

        void successRefresh(CreditRankEntity entity);
    }

    interface CreditRanksPresenter extends Releasable {

    }
}
