/*
 * Declares the two sides of the message list: a view that receives first-page, refreshed and
 * next-page data plus a session-deleted callback, and a presenter that only needs releasing.
 */
package com.melvovan.special.fragments.message;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.MessageData;

public class MessageContract {

    public interface MessageView extends FailLoadView {

        void showMessages(MessageData messageData);

        void showRefreshedMessages(MessageData messageData);

        void showMoreMessages(MessageData messageData);

        void onSessionDeleted();

    }

    public interface MessagePresenterApi extends Releasable {

    }
}
