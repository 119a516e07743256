/*
 * Declares the send-notification view, with success and failure callbacks on top of FailLoadView,
 * and a presenter type that is only Releasable.
 */
package com.melvovan.special.activities.school_notification;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;

public class SendNotificationContract {
	public interface SendNotificationView extends FailLoadView {
		void successSendNotification();
		void failSendNotification();
	}

	public interface SendNotificationPresenter extends Releasable {

	}
}
