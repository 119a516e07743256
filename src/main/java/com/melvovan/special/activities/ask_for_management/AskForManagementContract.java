/*
 * Pairs the status screen's view callbacks, a list success on top of the inherited failure ones,
 * with a presenter that is only Releasable.
 */
package com.melvovan.special.activities.ask_for_management;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.upload.AskForStatus;

import java.util.List;

public class AskForManagementContract {
    interface View extends FailLoadView {
        void successLoadList(List<AskForStatus> list);
    }

    interface Presenter extends Releasable {

    }

}
