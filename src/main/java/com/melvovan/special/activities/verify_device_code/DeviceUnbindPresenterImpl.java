/*
 * Sends one device-unbind request and routes the answer to the view: status 1 goes to
 * successUnbind, any other status to failLoad with the Result, and a transport failure to failLoad
 * with the error text. Once release has cleared the view, late answers are dropped.
 */
package com.melvovan.special.activities.verify_device_code;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.http;

import org.xutils.http.RequestParams;

/**
 * 设备解绑
 */
public class DeviceUnbindPresenterImpl implements DeviceUnbindContract.DeviceUnbindPresenter {

    private DeviceUnbindContract.DeviceUnbindView view;

    public DeviceUnbindPresenterImpl(DeviceUnbindContract.DeviceUnbindView view) {
        this.view = view;
    }



    /**
     * Posts phone, password and to_uid to the unbind endpoint; the value sent as password is
     * whatever the caller supplies.
     */
    public void unbindDevice(String phone, String password,String toUid) {
        RequestParams params = http.createParams(ApiUrls.UNBIND_DEVICE);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("to_uid", toUid);
        PrivateRequest.getInstance().sendRequest(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // Null after release, so a reply that arrives after the screen is gone is ignored.
                if (view == null) {
                    return;
                }

                if (result.status == 1) {
                    view.successUnbind(result);
                } else {
                    view.failLoad(result);
                }

            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }


    @Override
    public void release() {
        // Dropping the view makes any pending callback skip its view calls; System.gc() then asks
        // the runtime for a collection.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
