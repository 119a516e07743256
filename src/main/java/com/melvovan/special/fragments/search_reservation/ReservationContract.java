/*
 * Declares the pair used by the location screen: a view that can show locations and report load
 * failures, and a presenter that only needs release.
 */
package com.melvovan.special.fragments.search_reservation;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ChooseEntity;

import java.util.List;

public class ReservationContract {
    interface ReservationView extends FailLoadView {
        void showLocations(List<ChooseEntity> locations);
    }

    interface ReservationPresenter extends Releasable {
    }

}
