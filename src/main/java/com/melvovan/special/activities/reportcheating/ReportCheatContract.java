/*
 * Pairs a report view, which receives a successful server Result, with a presenter contract whose
 * only duty is being releasable.
 */
package com.melvovan.special.activities.reportcheating;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;

public class ReportCheatContract {
    public interface ReportView extends FailLoadView {
        void successReport(Result result);

    }

    public interface ReportPresenter extends Releasable {

    }
}
