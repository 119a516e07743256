/*
 * Pairs the notification list view, which inherits failure callbacks from FailLoadView and adds
 * one success callback each for a first load, a refresh and an appended page, with a presenter
 * type that adds nothing beyond Releasable.
 */
package com.melvovan.special.activities.school_notification;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SchoolNotification;

import java.util.List;

public class SchoolNotificationContract {
	public interface SchoolNotificationView extends FailLoadView {
		void successLoad(List<SchoolNotification> notifications);
		void successRefresh(List<SchoolNotification> notifications);
		void successLoadMore(List<SchoolNotification> notifications);
	}

	public interface SchoolNotificationPresenter extends Releasable {
	}
}
