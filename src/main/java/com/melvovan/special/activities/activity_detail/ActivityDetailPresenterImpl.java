/*
 * Fetches one activity's detail over HTTP and routes the parsed result to the view. A response
 * with status 1 goes to successLoadDetail, and its data may be null. Any other status goes to
 * failLoad(Result), and a transport failure goes to failLoad(String). release drops the view, so
 * responses that arrive later are ignored.
 */
package com.melvovan.special.activities.activity_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ActivityDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ActivityDetailPresenterImpl implements ActivityDetailContract.ActivityDetailPresenter {
    private ActivityDetailContract.ActivityDetailView view;

    public ActivityDetailPresenterImpl(ActivityDetailContract.ActivityDetailView view) {
        this.view = view;
    }

    /**
     * Builds the request parameters for the detail endpoint. The request itself takes no id.
     */
    public void loadDetail() {
        RequestParams params = RequestFactory.createParams(ApiUrls.ACTIVITY_DETAIL);
        PrivateRequest.getInstance().send(params,
                new ResultCallback<Result<ActivityDetail>>() {
                    @Override
                    protected void onSuccess(Result<ActivityDetail> result) {
                        // view is null after release, so a late response is dropped.
                        if (view != null) {
                            if (result.status == 1) {
                                view.successLoadDetail(result.data);
                            } else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        if (view != null) {
                            view.failLoad(errorMessage);
                        }
                    }
                }, new TypeToken<Result<ActivityDetail>>() {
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
