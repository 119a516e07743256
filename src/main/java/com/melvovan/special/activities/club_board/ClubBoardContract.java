/*
 * Pairs the notice board presenter and view types. The view has one success callback for each
 * request kind, first load, refresh and next page. Errors reach it through failLoad, inherited
 * from FailLoadView.
 */
package com.melvovan.special.activities.club_board;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubAffiche;

import java.util.List;

public class ClubBoardContract {

    /**
     * Adds nothing beyond Releasable; the activity calls the concrete presenter's methods
     * directly.
     */
    public interface ClubBoardPresenter extends Releasable {
    }

    public interface ClubBoardView extends FailLoadView {
        void successLoad(List<ClubAffiche> items);
        void successRefresh(List<ClubAffiche> items);
        void successLoadMore(List<ClubAffiche> items);
    }
}
