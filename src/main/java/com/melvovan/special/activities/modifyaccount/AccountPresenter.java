/*
 * Sends the bind and unbind requests for a third-party account through PrivateRequest and reports
 * each outcome to the view. Status 1 calls successBind or successUnBind; any other status, or a
 * transport failure, goes to failLoad. Every callback checks view first, so once release has
 * cleared it, late replies are dropped instead of reaching a closed screen.
 */
package com.melvovan.special.activities.modifyaccount;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class AccountPresenter implements AccountContract.Presenter {
    private AccountContract.View view;

    public AccountPresenter(AccountContract.View view) {
        this.view = view;
    }

    public void bindAccount(int accountType) {
        RequestParams params = RequestFactory.createParams(ApiUrls.BIND_THIRD_ACCOUNT);
        // Bind values come from AppPrefs, not from the caller; the "" + prefix makes each a
        // String, so a null value is sent as the text "null".
        params.addBodyParameter("openid", "" + AppPrefs.getUserOpenId());
        params.addBodyParameter("type", "" + accountType);
        params.addBodyParameter("avatarUrl", "" + AppPrefs.getUserAvatarUrl());
        params.addBodyParameter("nickName", "" + AppPrefs.getUserNickname());
        PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successBind();
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                // Transport failures pass the message string to the String overload of failLoad.
                if (view != null) view.failLoad(message);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    public void unbindAccount(int accountType) {
        RequestParams params = RequestFactory.createParams(ApiUrls.UNBIND_THIRD_ACCOUNT);
        // Unbinding sends only the account type.
        params.addBodyParameter("type", "" + accountType);
        PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successUnBind();
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null) view.failLoad(message);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        // Only the first call does anything; later calls find view already null.
        if (view != null) {
            this.view = null;
            System.gc();
        }
    }
}
