/*
 * Fetches the share-card data from the server and hands the outcome to its view. loadData sends
 * one request through PrivateRequest with a Gson type token for Result<LogDataResponse>. The
 * callback passes status 1 on as loaded data, and any other result, transport failures included,
 * as a failure message. release cuts the link to the view, and callbacks that arrive later are
 * dropped.
 */
package com.melvovan.special.fragments.share.logdata;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.LogDataResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class LogDataPresenter implements LogDataContract.Presenter {

    private LogDataContract.View view;

    public LogDataPresenter(LogDataContract.View view) {
        this.view = view;
    }

   public void loadData() {
        RequestParams params = RequestFactory.createParams(ApiUrls.LOG_DATA);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<LogDataResponse>>() {

            @Override
            protected void onSuccess(Result<LogDataResponse> result) {
                if (view != null){
                    // Only status 1 counts as success; any other status passes the server's info
                    // text to onLoadFailed.
                    if (result.status == 1) {
                        view.onLogDataLoaded(result.data);
                    } else {
                        view.onLoadFailed(result.info);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null){
                    view.onLoadFailed(errorMsg);
                }
            }
        }, new TypeToken<Result<LogDataResponse>>() {
        }.getType());
    }


    @Override
    public void release() {
        if (view != null){
            view = null;
            System.gc();
        }
    }
}
