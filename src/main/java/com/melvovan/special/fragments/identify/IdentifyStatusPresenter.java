/*
 * Loads the user's real-name identity status from the server and passes the outcome to an
 * IdentifyStatusView. loadIdentifyStatus sends one request, and its callbacks check the view field
 * first. release sets that field to null, so a response that arrives after release is dropped.
 */
package com.melvovan.special.fragments.identify;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.IdentifyStatus;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * @desc 加载实名认证信息
 */
public class IdentifyStatusPresenter implements Releasable {

    private IdentifyStatusView view;

    public IdentifyStatusPresenter(IdentifyStatusView view) {
        this.view = view;
    }

    /**
     *  获取实名认证信息
     */
    public void loadIdentifyStatus() {
        RequestParams params = RequestFactory.createParams(ApiUrls.IDENTIFY_STATUS);

        PrivateRequest.getInstance().request(params, new ResultCallback<Result<IdentifyStatus>>() {
            @Override
            protected void onSuccess(Result<IdentifyStatus> data) {
                if (view != null) {
                    // A result counts as success only with status 1 and a payload. For example,
                    // status 1 with null data goes to failLoad with the whole Result.
                    if (data.status == 1 && data.data != null) {
                        view.successLoadIdentifyStatus(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    // A transport failure passes only the message string, while a rejection by the
                    // server passes the Result object.
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<IdentifyStatus>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Calling release more than once is harmless, since later calls find the view already
        // null. System.gc only asks for a collection.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
