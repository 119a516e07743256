/*
 * Groups the check-in presenter and view interfaces; the view receives the saved record on success
 * or a message on failure.
 */
package com.melvovan.special.activities.club_sign;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.LongStringRecord;

public class ClubSignContract {
    interface PresenterContract extends Releasable {
    }

    interface ViewContract extends FailLoadView{
        void successSignUp(LongStringRecord record);
        void failSignUp(String msg);
    }
}
