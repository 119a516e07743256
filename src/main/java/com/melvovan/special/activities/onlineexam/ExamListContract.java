/*
 * Pairs an exam list view, which adds delivery of the loaded ExamItemStatus list to FailLoadView's
 * failure callbacks, with a presenter that only needs to be releasable.
 */
package com.melvovan.special.activities.onlineexam;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamItemStatus;

import java.util.List;

public class ExamListContract {

    interface ExamListView extends FailLoadView{
        void successLoadList(List<ExamItemStatus> list);
    }

    interface ExamListPresenter extends Releasable{

    }
}
