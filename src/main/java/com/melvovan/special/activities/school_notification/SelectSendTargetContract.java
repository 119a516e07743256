/*
 * Declares the presenter and view pair used to choose notification send targets: the view receives
 * either the loaded target entity or a load failure.
 */
package com.melvovan.special.activities.school_notification;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.NotificationTargetEntity;

public class SelectSendTargetContract {
    public interface  Presenter extends Releasable{

    }
    public interface SelectSendTargetView extends FailLoadView {
        void successLoadTargetList(NotificationTargetEntity notificationTargetEntity);
    }
}
