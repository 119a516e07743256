/*
 * Builds login and student-info requests from stored preferences and passes the login outcome back
 * to the attached view. login sends the credentials plus a push registration ID through
 * PrivateRequest. A status of 1 goes to successLogin, and any other status, or a transport error,
 * goes to failLoad. loadStudentInfo picks where the student number comes from by category and
 * sends through PublicRequest. release drops the view, so responses that arrive later return
 * without touching it.
 */
package com.melvovan.special.activities.private_login;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    /**
     * Set by the constructor and cleared by release; every callback tests it for null because a
     * response can arrive after release.
     */
    private LoginContract.LoginView view;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
    }

    public void loadStudentInfo(int category) {

        // Removing both keys first ensures the request carries only the single student_num added
        // below, whatever the factory params held.
        RequestParams params = RequestFactory.createParams(ApiEndpoint.STUDENT_INFO);
        //清除之前添加的参数
        params.removeParameter("student_num");
        params.removeParameter("card_id");

        //1、2 指定学号来源，否则优先使用有效的学号
        String studentNum = AppPrefs.getUserNum();
        // For example, category 1 sends the stored user number and category 2 sends the card ID.
        // With category 0 and a stored user number of "0", the validity check fails and the card
        // ID is sent instead.
        if (category == 1) {
            params.addBodyParameter("student_num", studentNum);
        } else if (category == 2) {
            params.addBodyParameter("student_num", AppPrefs.getCardId());
        } else {
            //如果有效
            if (UrlStringUtils.allPresent(studentNum) && !TextUtils.equals("0", studentNum)) {
                params.addBodyParameter("student_num", studentNum);
            } else {
                params.addBodyParameter("student_num", AppPrefs.getCardId());
            }
        }
        PublicRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null) return;
            }


            @Override
            protected void onFailure(String error) {
                if (view == null) return;
            }
        }, new TypeToken<Result>() {
        }.getType());
    }



    public void login(String username, String pwd) {
        RequestParams params = RequestFactory.createParams(ApiUrls.LOGIN);
        // Drops any uid and token the factory params hold, so this request carries only the
        // credentials and push ID added below.
        params.removeParameter("uid");
        params.removeParameter("token");
        // Concatenating with "" turns a null username or pwd into the text "null" rather than
        // passing null.
        params.addBodyParameter("login_name", "" + username);
        params.addBodyParameter("pwd", "" + pwd);
        //上传jpush_id
        //获取极光推送中客户端的注册ID
        String jpushId = AppPrefs.getRegistrationId();
        // The ID is fetched from JPush only when none is cached. An empty result is still cached
        // but not sent, and because it stays empty, the next login fetches again.
        if (TextUtils.isEmpty(jpushId)) {
            String registrationID = JPushInterface.getRegistrationID(AppContext.getContext());
            AppPrefs.setRegistrationId(registrationID);
            if (!TextUtils.isEmpty(registrationID)) {
                params.addBodyParameter("jpush_id", "" + registrationID);
            }
        } else {
            params.addBodyParameter("jpush_id", "" + jpushId);
        }
        // The TypeToken tells the callback to parse the body as Result<Login>, so result.data
        // arrives as a Login.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<Login>>() {
            @Override
            protected void onSuccess(Result<Login> result) {
                if (view != null) {
                    // Status 1 marks success. Otherwise the whole Result goes to failLoad, so the
                    // view receives the server's response and not just a message.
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
            view = null;
            System.gc();
        }
    }
}
