/*
 * Sends the set-default-run-zone request through PrivateRequest and reports the outcome to the
 * view it holds. A response with status 1 passes its zone list to successSetDefaultRunZone. Any
 * other status, or a transport failure, calls failLoad and then failSet, so the view can show the
 * error and close its waiting dialog. After release the view is null and every callback does
 * nothing.
 */
package com.melvovan.special.activities.change_run_zone;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.RunZone;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class RunZonePresenter implements RunZoneContract.RunZonePresenterContract {
    private RunZoneContract.RunZoneView view;

    public RunZonePresenter(RunZoneContract.RunZoneView view){
        this.view = view;
    }

    public void setDefaultRunZone(long run_zone_id){
        RequestParams params = RequestFactory.createParams(ApiUrls.SET_DEFAULT_RUN_ZONE);
        // The id is sent as a decimal string body parameter; for example, 42 becomes "42".
        params.addBodyParameter("run_zone_id",""+run_zone_id);
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<ArrayList<RunZone>>>() {
            @Override
            protected void onSuccess(Result<ArrayList<RunZone>> result) {
                // The view is null after release, so a response that arrives after the screen is
                // gone is dropped.
                if(view != null){
                    // Only status 1 counts as success. result.data may be empty, and the view
                    // handles that case.
                    if(result.status==1)view.successSetDefaultRunZone(result.data);
                    else {
                        view.failLoad(result);
                        view.failSet();
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if(view != null){
                    view.failLoad(errorMsg);
                    view.failSet();
                }
            }
        },new TypeToken<Result<ArrayList<RunZone>>>(){}.getType());
    }

    @Override
    public void release() {
        // Drops the view so that callbacks still pending ignore their results.
        if(view != null){
            view = null;
            System.gc();
        }
    }
}
