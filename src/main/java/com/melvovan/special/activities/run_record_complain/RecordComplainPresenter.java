/*
 * Sends a run-record complaint to the server and reports the outcome to the complaint screen
 * through its view contract. submitComplaint posts the form, and its callback turns the response
 * into either a success call or failLoad; release drops the view, so responses that arrive later
 * are ignored.
 */
package com.melvovan.special.activities.run_record_complain;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class RecordComplainPresenter implements RecordComplainContract.RecordComplainPresenterContract {

    private RecordComplainContract.RecordComplainViewContract view;

    public RecordComplainPresenter(RecordComplainContract.RecordComplainViewContract view) {
        this.view = view;
    }

    public void submitComplaint(long recordId, int reasonId, String complainContent) {
        RequestParams params = RequestFactory.createParams(ApiUrls.SUBMIT_RUN_RECORD_COMPLAIN);
        params.addBodyParameter("record_id", recordId + "");
        // The reason id travels as the type field; 6 arrives here when the user typed text without
        // ticking a reason.
        params.addBodyParameter("type", reasonId + "");
        params.addBodyParameter("content", complainContent + "");
        PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    // Only status 1 counts as success; any other status hands the whole Result to
                    // failLoad.
                    if (result.status == 1) {
                        view.successSubmitComplain();
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    // Transport failures pass only the error text, while server refusals above
                    // pass the Result.
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }


    @Override
    public void release() {
        // Clearing view makes the null checks in both callbacks skip any response that arrives
        // after release.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
