/*
 * Pairs the publish screen's callbacks with a presenter type that adds nothing to Releasable.
 */
package com.melvovan.special.activities.publishcircle;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.circle.NewCircleBean;

public class PublishCircleContract {

    public interface PublishCircleView extends FailLoadView{

        void successPublishCircle(NewCircleBean bean);

        /**
         * Receives the auth value from the GET_AUTH reply's data.
         */
        void successGetAuth(int authorized);

        void failGetAuth(String errorMessage);
    }

    public interface PublishCirclePresenter extends Releasable{

    }
}
