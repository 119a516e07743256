/*
 * Sends one notification request built from a title, content, optional image URLs, a whole-school
 * flag and four optional id strings. The server reply is turned into view callbacks: status 1
 * means success, and any other status or a transport failure reports the error and then signals a
 * failed send. release drops the view, and every callback checks for that before using it.
 */
package com.melvovan.special.activities.school_notification;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SendNotificationPresenterImpl implements SendNotificationContract.SendNotificationPresenter {
	/**
	 * Set to null by release; each response handler checks it first, so responses arriving after
	 * release are ignored.
	 */
	private SendNotificationContract.SendNotificationView view;

	public SendNotificationPresenterImpl(SendNotificationContract.SendNotificationView view) {
		this.view = view;
	}

	public void sendNotification(String title, String content, List<String> imgUrls, boolean isSendToWholeSchool, String teacherAcademyId,
	                                                            String classId, String adminClassId, String gymClassId) {
		RequestParams params = RequestFactory.create(ApiUrls.SEND_NOTIFICATION);
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		// A null or empty list leaves out img_url. Otherwise all URLs go as one JSON array string,
		// e.g. two URLs become a two-element array.
		if (imgUrls != null && imgUrls.size() > 0) {
			JsonArray jsonArray = new JsonArray();
			for (int i = 0; i < imgUrls.size(); i++) {
				jsonArray.add(imgUrls.get(i));
			}
			params.addBodyParameter("img_url", jsonArray.toString());
		}
		// school_type is "1" for the whole school and "2" otherwise.
		params.addBodyParameter("school_type", isSendToWholeSchool ? "1" : "2");
		// Each id string is sent only when non-empty, so a caller that targets only classes sends
		// just class_ids.
		if (!TextUtils.isEmpty(teacherAcademyId))
			params.addBodyParameter("academy_ids", teacherAcademyId);
		if (!TextUtils.isEmpty(classId))
			params.addBodyParameter("class_ids", classId);
        if (!TextUtils.isEmpty(adminClassId))
            params.addBodyParameter("adminclass_ids", adminClassId);
        if (!TextUtils.isEmpty(gymClassId))
            params.addBodyParameter("gymclass_ids", gymClassId);

		PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
			@Override
			protected void onSuccess(Result result) {
				if (SendNotificationPresenterImpl.this.view == null)
					return;

				// Any status other than 1 first reports the result through failLoad and then calls
				// failSendNotification.
				if (result.status == 1)
					SendNotificationPresenterImpl.this.view.successSendNotification();
				else {
					SendNotificationPresenterImpl.this.view.failLoad(result);
					SendNotificationPresenterImpl.this.view.failSendNotification();
				}
			}

			@Override
			protected void onFailure(String msg) {
				// A transport failure follows the same two-step order as a rejected status.
				if (SendNotificationPresenterImpl.this.view != null) {
					view.failLoad(msg);
					SendNotificationPresenterImpl.this.view.failSendNotification();
				}
			}
		}, new TypeToken<Result>() {
		}.getType());
	}

	@Override
	public void release() {
		if (view != null) {
			view = null;
			System.gc();
		}
	}
}
