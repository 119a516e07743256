/*
 * Builds and sends the phone login request and reports the outcome to its view. login takes the
 * default params for the login URL, drops uid and token, and adds phone, password and a push
 * registration id when one is known. A status of 1 goes to successLogin; any other status goes to
 * failLoad(Result), and a transport error goes to failLoad(String). After release the view is
 * null, so any late reply is ignored.
 */
package com.melvovan.special.activities.login;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    public void login(String username, String password) {

        // uid and token are removed from the params RequestFactory prepared, so this request
        // carries only the fields added below.
        RequestParams params = RequestFactory.newParams(ApiUrls.LOGIN);
        params.removeParameter("uid");
        params.removeParameter("token");
        // Concatenating with "" turns a null argument into the text "null" rather than throwing.
        params.addBodyParameter("phone", "" + username);
        params.addBodyParameter("pwd", "" + password);
        // The stored registration id is preferred. When it is empty, one is fetched from JPush and
        // stored even if it is also empty, and jpush_id is sent only when the fetched id is
        // non-empty.
        String registrationId = AppPrefs.getRegistrationId();
        //如果本地存储的极光注册ID为空则重新获取注册ID
        if (TextUtils.isEmpty(registrationId)) {
            String newRegistrationId = JPushInterface.getRegistrationID(AppContext.getContext());
            AppPrefs.setRegistrationId(newRegistrationId);
            if (!TextUtils.isEmpty(newRegistrationId)) {
                params.addBodyParameter("jpush_id", "" + newRegistrationId);
            }
        } else {
            params.addBodyParameter("jpush_id", "" + registrationId);
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<Login>>() {
            @Override
            protected void onSuccess(Result<Login> result) {
                // This null check is what makes release effective: replies arriving after the view
                // is dropped are discarded.
                if (view != null) {
                    // Only status 1 counts as success. result.data goes to successLogin as is, so
                    // a null payload reaches the view.
                    if (result.status == 1) {
                        view.successLogin(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<Login>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            this.view = null;
            System.gc();
        }
    }

}
