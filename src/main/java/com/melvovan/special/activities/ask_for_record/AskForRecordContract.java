/*
 * Declares the record screen's callbacks for a first page, a refresh and an extra page next to the
 * inherited failures, and a presenter that is only Releasable.
 */
package com.melvovan.special.activities.ask_for_record;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AskForItem;

import java.util.List;

public class AskForRecordContract {
    interface View extends FailLoadView {
        void successLoadList(List<AskForItem> list);

        void successLoadMore(List<AskForItem> list);

        void successRefresh(List<AskForItem> list);
    }

    interface Presenter extends Releasable {

    }

}
