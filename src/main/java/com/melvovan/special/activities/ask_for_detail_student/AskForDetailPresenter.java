/*
 * Fetches the detail of a single leave request. loadDetail posts the id and a page of 1 to the
 * detail endpoint, then hands the parsed data or the failure to the View.
 */
package com.melvovan.special.activities.ask_for_detail_student;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.AskForLeaveDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * Loads one leave request for a View. Callbacks stop once release() clears the view.
 */
public class AskForDetailPresenter implements AskForDetailContract.Presenter {

    int page = 1;
    private AskForDetailContract.View view;

    public AskForDetailPresenter(AskForDetailContract.View view) {
        this.view = view;
    }

    public void loadDetail(String course_id) {
        // page is reset to 1 on each call and sent as the string "1". Nothing else in this class
        // changes it.
        page = 1;
        RequestParams params = RequestFactory.create(ApiUrls.ASK_FOR_LEAVE_DETAIL);
        // The id passed in is sent under the key vacate_id.
        params.addBodyParameter("vacate_id", course_id);
        params.addBodyParameter("page", page + "");
        // On status 1 only result.data reaches the view, and it may be null. Other statuses pass
        // the whole result to failLoad.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<AskForLeaveDetail>>() {
            @Override
            protected void onSuccess(Result<AskForLeaveDetail> result) {

                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadDetail(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result<AskForLeaveDetail>>() {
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
