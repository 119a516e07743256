/*
 * Declares the interfaces linking the club list screen and its loader: the view receives
 * first-page, refreshed and next-page club lists, plus load failures through FailLoadView.
 */
package com.melvovan.special.fragments.club;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubEntity;

import java.util.List;

public class ClubListContract {

    interface ViewContract extends FailLoadView {
        void onFirstPageLoaded(List<ClubEntity> clubEntities);

        void onRefreshLoaded(List<ClubEntity> clubEntities);

        void onMoreLoaded(List<ClubEntity> clubEntities);

    }

    interface PresenterContract extends Releasable {


    }
}
