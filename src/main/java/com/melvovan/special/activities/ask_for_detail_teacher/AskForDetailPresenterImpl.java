/*
 * Sends the two network requests of the leave-detail screen and passes each outcome to the
 * attached view. loadDetail fetches one request by id, and checkLeave posts a pass or reject
 * decision. Both post through the shared DeployRequest instance and treat a response status of 1
 * as success. Any other status, or a transport error string, goes to the view's matching failure
 * method. Every callback checks the view field first, so after release() clears it, late responses
 * are dropped without touching the UI.
 */
package com.melvovan.special.activities.ask_for_detail_teacher;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.AskForLeaveDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class AskForDetailPresenterImpl implements AskForDetailContract.AskForDetailPresenter {
    private AskForDetailContract.AskForDetailView view;

    public AskForDetailPresenterImpl(AskForDetailContract.AskForDetailView view) {
        this.view = view;
    }

    public void loadDetail(String vacateId) {
        RequestParams params = RequestFactory.buildParams(ApiUrls.ASK_FOR_LEAVE_DETAIL);
        params.addBodyParameter("vacate_id", vacateId);
        // The anonymous TypeToken subclass keeps the generic Result<AskForLeaveDetail> type at
        // runtime, so the response can be parsed into it.
        DeployRequest.getInstance().post(params, new ResultCallback<Result<AskForLeaveDetail>>() {
            @Override
            protected void onSuccess(Result<AskForLeaveDetail> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadDetail(result.data);
                    } else
                        view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null)
                    view.failLoad(error);
            }
        }, new TypeToken<Result<AskForLeaveDetail>>() {
        }.getType());
    }

    /**
     * status is sent as its decimal text, for example 2 becomes "2". The activity passes 1 for
     * pass and 2 for reject, and reason is sent as the "detail" field.
     */
    public void checkLeave(String vacateId, String reason, int status) {
        RequestParams params = RequestFactory.buildParams(ApiUrls.ASK_FOR_LEAVE_CHECK);
        params.addBodyParameter("vacate_id", vacateId);
        params.addBodyParameter("status", "" + status);
        params.addBodyParameter("detail", reason);
        DeployRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successCheck(result);
                    } else
                        view.failCheck(result);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null)
                    view.failCheck(error);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }


    /**
     * Clearing view makes any callback that is still pending skip its UI update. Because of the
     * null check, a second call does nothing.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
