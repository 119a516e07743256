/*
 * Posts a feedback entry to the server and reports the result to the bound view. Status 1 counts
 * as success; any other status, or a transport failure, is sent to failLoad.
 */
package com.melvovan.special.activities.feedback;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Feedback;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class FeedBackPresenter implements FeedBackContract.Presenter {

    private FeedBackContract.View view;

    public FeedBackPresenter(FeedBackContract.View view) {
        this.view = view;
    }

    /**
     * 提交意见反馈
     */
    public void submitFeedback(String phone, String content) {
        RequestParams params = RequestFactory.createParams(ApiUrls.SUBMIT_FEEDBACK);
        // The type is always sent as the fixed value 1, and phone and content are passed on as
        // given.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("content", content);

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<Feedback>>() {
            @Override
            protected void onSuccess(Result<Feedback> result) {
                // After release the view is null, so a late response is ignored.
                if (view != null) {
                    if (result.status == 1) {
                        view.successSubmit();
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
        }, new TypeToken<Result<Feedback>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Clearing the view detaches pending callbacks from the screen, and a garbage collection
        // is then requested.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
