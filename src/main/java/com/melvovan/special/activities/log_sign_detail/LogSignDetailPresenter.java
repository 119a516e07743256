/*
 * Sends the sign-in detail request and passes the outcome to the view. loadSignDetail posts
 * signin_time and signin_id as body parameters to the LOG_SIGN_DETAIL endpoint, and the TypeToken
 * tells the sender to parse the reply as a Result of LogSignDetailResponse. Status 1 passes the
 * data to successGetDetail, any other status passes the whole Result to failLoad, and a request
 * error passes its message string. release drops the view, so callbacks that arrive afterwards do
 * nothing.
 */
package com.melvovan.special.activities.log_sign_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.LogSignDetailResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class LogSignDetailPresenter implements LogSignDetailContract.Presenter {

    /**
     * Set to null by release; each callback checks it before use.
     */
    private LogSignDetailContract.LogSignDetailView view;

    public LogSignDetailPresenter(LogSignDetailContract.LogSignDetailView view) {
        this.view = view;
    }


    /**
     * signin_id
     * signin_time
     */
    public void loadSignDetail(String signin_id, String signin_time) {

        RequestParams requestParams = RequestFactory.create(ApiUrls.LOG_SIGN_DETAIL);
        requestParams.addBodyParameter("signin_time", signin_time + "");
        requestParams.addBodyParameter("signin_id", signin_id + "");
        DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<LogSignDetailResponse>>() {
            @Override
            protected void onSuccess(Result<LogSignDetailResponse> result) {
                if (view != null) {
                    // Only status 1 counts as success; the full Result goes to failLoad so the
                    // view can show its info text.
                    if (result.status == 1) {
                        view.successGetDetail(result.data);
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
        }, new TypeToken<Result<LogSignDetailResponse>>() {
        }.getType());
    }


    @Override
    public void release() {
        // Only acts on the first call; a repeat call finds the view already null.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
