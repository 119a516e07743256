/*
 * Groups the view and presenter contracts for a paged list of AskForItem records. The view
 * receives a first page, a refreshed first page or an appended page.
 */
package com.melvovan.special.fragments.ask_for_teacher;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AskForItem;

import java.util.List;

public class AskForContract {

    interface AskForView extends FailLoadView{

        void showInitialData(List<AskForItem> data);

        void showRefreshData(List<AskForItem> data);

        void showMoreData(List<AskForItem> data);

    }

    interface AskForPresenter extends Releasable{

    }

}
