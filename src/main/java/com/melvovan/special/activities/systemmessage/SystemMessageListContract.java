/*
 * Pairs the view callbacks the presenter calls for first load, pull refresh and load more, with
 * failures going through FailLoadView, and a presenter type whose only contract is Releasable.
 */
package com.melvovan.special.activities.systemmessage;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SystemMessageEntity;

public class SystemMessageListContract {

    interface SystemMessageListView extends FailLoadView {
        void successLoadList(SystemMessageEntity entity);

        void successRefreshSystemMessageList(SystemMessageEntity systemMessageEntity);

        void successLoadMoreSystemMessageList(SystemMessageEntity systemMessageEntity);
    }

    interface SystemMessageListPresenter extends Releasable {

    }
}
