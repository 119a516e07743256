/*
 * Declares the view callbacks and the presenter type used for sending a cabinet password on
 * someone's behalf.
 */
package com.melvovan.special.activities.cabinet_agent;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;

public class CabinetAgentContract {
    public interface CabinetAgentViewContract extends FailLoadView {
        void successSendPassword();
    }
    public interface CabinetAgentPresenterContract extends Releasable{
    }
}
