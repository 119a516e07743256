/*
 * Sends the two bind-device requests through PrivateRequest and reports the results to the view.
 * Both methods post the device id as newMobileDeviceId. A status of 1 counts as success, any other
 * status goes to failLoad(Result), and transport errors go to failLoad(String). After release
 * drops the view reference, replies are ignored.
 */
package com.melvovan.special.activities.bind_device;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.BindDeviceStatus;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class BindDevicePresenterImpl implements BindDeviceContract.BindDevicePresenter {

    private BindDeviceContract.BindDeviceView view;

    public BindDevicePresenterImpl(BindDeviceContract.BindDeviceView view) {
        this.view = view;
    }

    public void fetchDeviceStatus(String deviceId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.BIND_DEVICE_STATUS);
        params.addBodyParameter("newMobileDeviceId", deviceId);

        // The Gson TypeToken passed below keeps the generic Result<BindDeviceStatus> type, so the
        // callback gets data parsed as BindDeviceStatus.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<BindDeviceStatus>>() {
            @Override
            protected void onSuccess(Result<BindDeviceStatus> result) {
                if (view != null) {
                    // result.data may be null even when status is 1; the view then hides the
                    // status views.
                    if (result.status == 1) {
                        view.successLoadStatus(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null)
                    view.failLoad(error);
            }
        }, new TypeToken<Result<BindDeviceStatus>>() {
        }.getType());
    }

    public void bindDevice(String deviceId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.BIND_DEVICE);
        params.addBodyParameter("newMobileDeviceId", deviceId);
        // Parsed as a raw Result, because only its status and info are read.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successBind(result);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null)
                    view.failLoad(error);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }


    @Override
    public void release() {
        // Guarded so repeated calls do nothing once the view is cleared; callbacks still in flight
        // check view and stop.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
