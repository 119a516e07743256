/*
 * Sends a student sign-up request with a sign-in id and a pair of coordinates, then passes the
 * parsed reply to the view it holds. A status of 1 counts as success and hands the result data to
 * successSignUp. Any other status, or a transport failure, goes to failSignUp and then to
 * failLoad. Once release has cleared the view, replies that arrive later are dropped.
 */
package com.melvovan.special.activities.signup;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.StudentSignResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class StudentSignUpPresenter implements SignUpContract.SignUpPresenter {
    private SignUpContract.SignUpView view;

    public StudentSignUpPresenter(SignUpContract.SignUpView view) {
        this.view = view;
    }

    public void requestSignUp(String signInId, String latitude, String longitude) {
        RequestParams params = RequestFactory.create(ApiUrls.STUDENT_SIGN_UP);
        params.addBodyParameter("signin_id", signInId);
        params.addBodyParameter("student_signin_latitude", latitude);
        params.addBodyParameter("student_signin_longitude", longitude);
        // The TypeToken carries the full generic type, so the reply is parsed as Result of
        // StudentSignResult; the callback's type argument must match it.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<StudentSignResult>>() {
            @Override
            protected void onSuccess(Result<StudentSignResult> result) {
                // A reply can arrive after release has set the view to null, so each callback
                // checks for it first.
                if (view != null) {
                    if (result.status == 1) {
                        view.successSignUp(result.data);
                    } else {
                        // Both failure hooks run: failSignUp gets the server's info text and
                        // failLoad gets the whole result.
                        view.failSignUp(result.info);
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failSignUp(msg);
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<StudentSignResult>>() {
        }.getType());
    }

    @Override
    public void release() {
        // After this, both callbacks skip their work because view is null.
        if (view != null) {
            view = null;
            System.gc();
        }
    }



}
