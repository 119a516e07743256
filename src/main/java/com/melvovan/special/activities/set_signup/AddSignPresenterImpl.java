/*
 * Sends the set-up of a sign-in to the server and reports the outcome to a view. Each of the two
 * request methods fills the same form body for ApiUrls.ADD_SIGNIN, posts it through DeployRequest,
 * and routes the parsed Result to its own pair of view callbacks. The only shared state is the
 * view reference, which detachView clears. Every callback checks that reference first, so a
 * response arriving after detach is dropped.
 */
package com.melvovan.special.activities.set_signup;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.AddSignResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class AddSignPresenterImpl implements AddSignContract.AddSignPresenter {
    /**
     * Set by the constructor and nulled by detachView, so it may be null when a response comes
     * back; every callback checks it for that reason.
     */
    private AddSignContract.AddSignView view;

    public AddSignPresenterImpl(AddSignContract.AddSignView view) {
        this.view = view;
    }

    @Override
    public void addSignin(int type, String signinId, String courseId, String time, String pos, String range, String longitude, String latitude) {
        RequestParams requestParams = RequestFactory.createRequestParams(ApiUrls.ADD_SIGNIN);
        requestParams.addBodyParameter("type", type + "");
        // An absent signinId is sent as the string "0" rather than left out, so the signin_id
        // field is always in the body.
        if (UrlStringUtils.allPresent(signinId)) {
            requestParams.addBodyParameter("signin_id", signinId);
        } else {
            requestParams.addBodyParameter("signin_id", "0");
        }
        requestParams.addBodyParameter("course_id", courseId);
        requestParams.addBodyParameter("signin_normal_time", time);
        requestParams.addBodyParameter("signin_location", pos);
        requestParams.addBodyParameter("signin_range", range);
        requestParams.addBodyParameter("signin_longitude", longitude);
        requestParams.addBodyParameter("signin_latitude", latitude);
        // The TypeToken carries the full generic type Result<AddSignResult>, so the callback
        // receives a typed result rather than a raw one.
        DeployRequest.getInstance().post(requestParams, new ResultCallback<Result<AddSignResult>>() {
            @Override
            protected void onSuccess(Result<AddSignResult> result) {
                if (view != null) {
                    // Only status 1 counts as success; any other status reports result.info
                    // through failAdd and also hands the whole result to failLoad.
                    if (result.status == 1) {
                        view.successAdd(result.data);
                    } else {
                        view.failAdd(result.info);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    // A failed request only has a message, so the String overload of failLoad is
                    // used here.
                    view.failAdd(msg);
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<AddSignResult>>() {
        }.getType());
    }

    /**
     * Builds the same request to the same ADD_SIGNIN endpoint as addSignin; only the view
     * callbacks differ (successBackup and failBack), so the caller chooses which screen flow gets
     * the answer.
     */
    @Override
    public void addBackupSignin(int type, String signinId, String courseId, String time, String pos, String range, String longitude, String latitude) {
        RequestParams requestParams = RequestFactory.createRequestParams(ApiUrls.ADD_SIGNIN);
        requestParams.addBodyParameter("type", type + "");
        if (UrlStringUtils.allPresent(signinId)) {
            requestParams.addBodyParameter("signin_id", signinId);
        } else {
            requestParams.addBodyParameter("signin_id", "0");
        }
        requestParams.addBodyParameter("course_id", courseId);
        requestParams.addBodyParameter("signin_normal_time", time);
        requestParams.addBodyParameter("signin_location", pos);
        requestParams.addBodyParameter("signin_range", range);
        requestParams.addBodyParameter("signin_longitude", longitude);
        requestParams.addBodyParameter("signin_latitude", latitude);
        DeployRequest.getInstance().post(requestParams, new ResultCallback<Result<AddSignResult>>() {
            @Override
            protected void onSuccess(Result<AddSignResult> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successBackup(result.data);
                    } else {
                        view.failBack(result.info);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failBack(msg);
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<AddSignResult>>() {
        }.getType());
    }

    @Override
    public void detachView() {
        // Dropping the view reference cuts pending callbacks off from the screen; calling this
        // again after detach does nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
