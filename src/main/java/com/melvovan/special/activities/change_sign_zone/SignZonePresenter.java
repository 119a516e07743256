/*
 * Sends the set-default-sign-zone request through DeployRequest, carrying both the sign-in id and
 * the area's game id, and reports the outcome to the view it holds. A response with status 1
 * passes its single RunningArea to successSetDefaultSignZone. Any other status, or a transport
 * failure, calls failLoad and then failSet, so the view can show the error and close its waiting
 * dialog. After release the view is null and every callback does nothing.
 */
package com.melvovan.special.activities.change_sign_zone;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.RunningArea;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class SignZonePresenter implements SignZoneContract.SignZonePresenterContract {
    private SignZoneContract.SignZoneView view;

    public SignZonePresenter(SignZoneContract.SignZoneView view) {
        this.view = view;
    }

    public void setDefaultSignZone(String signinId, String gameId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.SET_DEFAULT_SIGN_ZONE);
        // Both values are sent as string body parameters, and the id is passed through as given.
        params.addBodyParameter("signin_id", "" + signinId);
        params.addBodyParameter("game_id", "" + gameId);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<RunningArea>>() {
            @Override
            protected void onSuccess(Result<RunningArea> result) {
                // The view is null after release, so a response that arrives after the screen is
                // gone is dropped.
                if (view != null) {
                    // Only status 1 counts as success. Any other status goes to the failure path
                    // below.
                    if (result.status == 1) view.successSetDefaultSignZone(result.data);
                    else {
                        view.failLoad(result);
                        view.failSet();
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                    view.failSet();
                }
            }
        }, new TypeToken<Result<RunningArea>>() {}.getType());
    }

    @Override
    public void release() {
        // Drops the view so that callbacks still pending ignore their results.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
