/*
 * Declares the view callbacks for the first load, refresh and load more of the exam history list,
 * each given one page of items, plus a presenter type that only adds Releasable.
 */
package com.melvovan.special.activities.historyexam;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamHistoryItem;

import java.util.List;

public class ExamHistoryContract {
    public interface ExamHistoryView extends FailLoadView {

        void successRefresh(List<ExamHistoryItem> data);

        void successLoadMore(List<ExamHistoryItem> data);

        void successLoad(List<ExamHistoryItem> data);
    }

    public interface ExamHistoryPresenter extends Releasable {
    }
}
