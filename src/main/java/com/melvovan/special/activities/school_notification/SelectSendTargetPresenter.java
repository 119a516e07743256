/*
 * Loads the list of notification send targets with a single request to NOTIFICATION_TARGET_LIST.
 * It passes the whole response entity, or the failure, to the view. Callbacks check view, which
 * release clears, so responses after release are ignored.
 */
package com.melvovan.special.activities.school_notification;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.NotificationTargetEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class SelectSendTargetPresenter implements SelectSendTargetContract.Presenter {

    private SelectSendTargetContract.SelectSendTargetView view;

    public SelectSendTargetPresenter(SelectSendTargetContract.SelectSendTargetView view) {
        this.view = view;
    }

    public void loadTargetList() {
        // No body parameters are added here; the request carries only what createParams builds.
        RequestParams params = RequestFactory.createParams(ApiUrls.NOTIFICATION_TARGET_LIST);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<NotificationTargetEntity>>() {
            @Override
            protected void onSuccess(Result<NotificationTargetEntity> result) {
                if (view != null) {
                    // On status 1 the whole data entity is handed over, not a list taken from it.
                    // Other statuses pass the Result to failLoad.
                    if (result.status == 1) {
                        view.successLoadTargetList(result.data);

                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }

            }
        }, new TypeToken<Result<NotificationTargetEntity>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Once view is null, any outstanding callback skips the view entirely.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
