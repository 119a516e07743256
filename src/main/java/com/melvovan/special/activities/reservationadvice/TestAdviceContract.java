/*
 * Declares the two roles for the advice screen: a view that receives the loaded list or a failure,
 * and a presenter that only needs to be releasable.
 */
package com.melvovan.special.activities.reservationadvice;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TestReservationAdvice;

import java.util.List;

public class TestAdviceContract {

    interface TestAdviceView extends FailLoadView {

        void successLoadList(List<TestReservationAdvice> list);

    }

    interface TestAdvicePresenter extends Releasable {

    }
}
