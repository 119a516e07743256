/*
 * Pairs the help screen's view, which receives the loaded list and inherits failure callbacks,
 * with a presenter that only needs release.
 */
package com.melvovan.special.activities.help_and_feedback;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.HelpItem;

import java.util.List;

public class HelpContract {
    interface View extends FailLoadView{
        void successGetHelpList(List<HelpItem> data);
    }

    interface Presenter extends Releasable {
    }
}
