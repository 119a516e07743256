/*
 * Pairs the complaint screen's view interface, which adds a submit-success callback to
 * FailLoadView, with a presenter interface that adds nothing to Releasable.
 */
package com.melvovan.special.activities.run_record_complain;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;

public class RecordComplainContract {

    public interface RecordComplainViewContract extends FailLoadView {

        void successSubmitComplain();

    }

    public interface RecordComplainPresenterContract extends Releasable {

    }
}
