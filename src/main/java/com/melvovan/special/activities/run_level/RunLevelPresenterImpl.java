/*
 * Requests the user's rank data from USER_RANK through PrivateRequest and passes the parsed
 * UserRankEntity, or the failure, to its view. No parameters are added beyond those from
 * RequestFactory.createParams. release detaches the view, after which replies are ignored.
 */
package com.melvovan.special.activities.run_level;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UserRankEntity;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class RunLevelPresenterImpl implements RunLevelContract.RunLevelPresenter {

    private RunLevelContract.RunLevelView view;

    public RunLevelPresenterImpl(RunLevelContract.RunLevelView view) {
        this.view = view;
    }

    public void loadUserRank() {
        RequestParams params = RequestFactory.createParams(ApiUrls.USER_RANK);
        // The TypeToken subclass carries the generic type Result<UserRankEntity> for parsing,
        // which a plain class literal could not express.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<UserRankEntity>>() {
            @Override
            protected void onSuccess(Result<UserRankEntity> result) {
                // The view is checked in every callback because release may have cleared it while
                // the request was pending.
                if (view != null) {
                    // Status 1 means success; other statuses go to failLoad(Result), and errors
                    // from onFailure go to failLoad(String).
                    if (result.status == 1) {
                        view.successLoad(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<UserRankEntity>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Clears the view and asks the JVM for a garbage collection; the null checks in the
        // callbacks then skip any reply still arriving.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
