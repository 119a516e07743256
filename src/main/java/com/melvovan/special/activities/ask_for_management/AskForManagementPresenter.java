/*
 * Posts the course id to the status-list endpoint and hands the parsed Result to the view. Status
 * 1 goes to successLoadList with its data, any other status goes to failLoad with the Result, and
 * a transport failure goes to failLoad with its message. The TypeToken gives the parser the full
 * generic type. After release clears the view, late callbacks return without touching it.
 */
package com.melvovan.special.activities.ask_for_management;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.upload.AskForStatus;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class AskForManagementPresenter implements AskForManagementContract.Presenter {
    private AskForManagementContract.View view;

    public AskForManagementPresenter(AskForManagementContract.View view) {
        this.view = view;
    }

    public void loadAskForStatus(String course_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.ASK_FOR_STATUS_LIST);
        params.addBodyParameter("course_id", course_id);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<AskForStatus>>>() {
            @Override
            protected void onSuccess(Result<List<AskForStatus>> result) {
                // A response that arrives after release finds view null and is dropped.
                if (null == view) {
                    return;
                }
                // Only status 1 counts as success; the data may still be empty, which the view
                // turns into its empty state.
                if (result.status == 1) {
                    view.successLoadList(result.data);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String result) {
                if (null == view) {
                    return;
                }
                view.failLoad(result);
            }
        }, new TypeToken<Result<List<AskForStatus>>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (null != view) {
            view = null;
            System.gc();
        }
    }
}
