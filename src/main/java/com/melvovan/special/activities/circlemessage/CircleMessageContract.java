/*
 * Declares the pair of contracts between the message list screen and its loader: the view receives
 * the first page, a refreshed page or a next page, and the presenter only promises release.
 */
package com.melvovan.special.activities.circlemessage;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CircleMessageEntity;

import java.util.List;

public class CircleMessageContract {
    interface CircleMessageView extends FailLoadView {
        void successLoadList(List<CircleMessageEntity.CircleMessageBean> beans);

        void successRefreshCircleMessageList(List<CircleMessageEntity.CircleMessageBean> beans);

        void successLoadMoreCircleMessageList(List<CircleMessageEntity.CircleMessageBean> beans);
    }

    /**
     * Has no methods of its own, so the activity calls the load methods on the concrete
     * CircleMessagePresenterImpl.
     */
    interface CircleMessagePresenter extends Releasable{

    }
}
