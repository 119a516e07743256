/*
 * Sends a logout request carrying the stored access token and reports the outcome to the view. A
 * response with status 1 calls successLoginOut(); any other status, or a transport failure, calls
 * failLoad(). release() drops the view, so a response that arrives afterwards is ignored.
 */
package com.melvovan.special.activities.setting;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class LogoutPresenterImpl implements SettingContract.LogoutPresenter {
    private SettingContract.LogoutView view;

    public LogoutPresenterImpl(SettingContract.LogoutView view) {
        this.view = view;
    }

    public void requestLogout() {
        RequestParams params = RequestFactory.create(ApiUrls.LOGOUT);
        // Concatenating with "" turns a null token into the text "null", so the request is still
        // sent rather than failing here.
        params.addBodyParameter("access_token", "" + AppPrefs.getAccessToken());
        PrivateRequest.getInstance().request(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // The view is checked on every callback because release() may have cleared it
                // while the request was in flight.
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoginOut();
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            // System.gc() is only a request to the runtime; the view reference is dropped whether
            // or not a collection follows.
            System.gc();
        }
    }
}
