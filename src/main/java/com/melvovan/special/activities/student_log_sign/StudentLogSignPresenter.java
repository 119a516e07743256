/*
 * Sends a student's sign-up and sign-in detail requests and reports the parsed results to the
 * view. Both requests build their parameters with RequestFactory, send them through DeployRequest,
 * and treat status 1 as success; any other status goes to failLoad(Result), and a transport
 * failure goes to failLoad(String). release clears the view, after which responses still arriving
 * are dropped.
 */
package com.melvovan.special.activities.student_log_sign;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.LogSignDetailResponse;
import com.melvovan.special.entity.StudentLogSignResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class StudentLogSignPresenter implements StudentLogSignContract.Presenter {

    /**
     * Null after release; each callback checks it before reporting anything.
     */
    private StudentLogSignContract.StudentLogSignView mView;

    public StudentLogSignPresenter(StudentLogSignContract.StudentLogSignView view) {
        mView = view;
    }

    public void signUp(String signinId, String time) {
        RequestParams params = RequestFactory.createParams(ApiUrls.STUDENT_LOG_SIGN_UP);
        // The time argument is sent under the signin_info key, unlike getSignDetail, which sends
        // it as signin_time.
        params.addBodyParameter("signin_id", signinId);
        params.addBodyParameter("signin_info", time);
        // The TypeToken carries the generic response type so Result<StudentLogSignResult> can be
        // parsed.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<StudentLogSignResult>>() {
            @Override
            protected void onSuccess(Result<StudentLogSignResult> result) {
                if (mView != null) {
                    if (result.status == 1) {
                        mView.successSignUp(result.data);
                    } else {
                        mView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (mView != null) {
                    mView.failLoad(msg);
                }
            }
        }, new TypeToken<Result<StudentLogSignResult>>() {
        }.getType());
    }

    public void getSignDetail(String signinId, String time) {
        RequestParams params = RequestFactory.createParams(ApiUrls.LOG_SIGN_DETAIL);
        // Concatenation with an empty string sends a null argument as the text "null".
        params.addBodyParameter("signin_time", "" + time);
        params.addBodyParameter("signin_id", "" + signinId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<LogSignDetailResponse>>() {
            @Override
            protected void onSuccess(Result<LogSignDetailResponse> result) {
                if (mView != null) {
                    if (result.status == 1) {
                        mView.successGetDetail(result.data);
                    } else {
                        mView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (mView != null) {
                    mView.failLoad(msg);
                }
            }
        }, new TypeToken<Result<LogSignDetailResponse>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Clearing the view makes every later response a no-op.
        if (mView != null) {
            mView = null;
            System.gc();
        }
    }
}
