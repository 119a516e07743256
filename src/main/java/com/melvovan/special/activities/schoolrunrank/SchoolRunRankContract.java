/*
 * Declares the contract for the run ranking screen. The view shows a first page, a refreshed page
 * or an appended page of ranks, and it inherits failure handling. The presenter only needs to be
 * releasable.
 */
package com.melvovan.special.activities.schoolrunrank;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SchoolRunRank;

public class SchoolRunRankContract {
    interface SchoolRunRankView extends FailLoadView {
        void showRanks(SchoolRunRank schoolRunRank);
        void showRefreshedRanks(SchoolRunRank schoolRunRank);
        void showMoreRanks(SchoolRunRank schoolRunRank);
    }

    interface SchoolRunRankPresenter extends Releasable {

    }

}
