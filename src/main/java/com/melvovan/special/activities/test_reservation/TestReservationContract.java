/*
 * Declares the contract between the reservation detail screen and its presenter. View gets a
 * success result or a failure message for each of three operations: detail load, reserve and
 * cancel. Presenter adds nothing to Releasable.
 */
package com.melvovan.special.activities.test_reservation;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TestReservationDetail;
import com.melvovan.special.entity.response.ReservationResult;

public class TestReservationContract {
    interface View extends FailLoadView {

        void successReservation(ReservationResult data);

        void successCancelReservation(ReservationResult data);

        void successGetReservationDetail(TestReservationDetail data);

        void failReservation(String info);

        void failCancelReservation(String info);

        void failGetReservation(String info);

    }

    interface Presenter extends Releasable {
    
    }
}
