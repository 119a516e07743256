/*
 * Declares the reservation-list roles: the view receives a first page, a refreshed page that
 * replaces the rows, an extra page to append, or a failure.
 */
package com.melvovan.special.fragments.test_reservation;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TestReservation;

import java.util.List;

public class TestReservationContract {
    interface TestReservationView extends FailLoadView {
        void showTests(List<TestReservation> tests);

        void showRefreshedTests(List<TestReservation> tests);

        void showMoreTests(List<TestReservation> tests);
    }

    interface TestReservationPresenter extends Releasable {

    }
}
