/*
 * Requests the run zone list from the server and hands the zone_list of a status 1 reply to the
 * view. Other statuses and transport errors go to failLoad, and release clears the view so late
 * replies are dropped.
 */
package com.melvovan.special.activities.unittest;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UnitTestRunZoneEntity;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class RunZonePresenterImpl implements RunZoneContract.RunZonePresenter {

    private RunZoneContract.RunZoneView view;
    /**
     * Never changed within this class, so each loadRunZones call asks for page 1.
     */
    private int pageNo = 1;

    public RunZonePresenterImpl(RunZoneContract.RunZoneView view) {
        this.view = view;
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

    public void loadRunZones() {
        RequestParams params = RequestFactory.create(ApiUrls.UNIT_TEST_RUN_ZONE_LIST);
        params.addBodyParameter("page", "" + pageNo);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<UnitTestRunZoneEntity>>() {
            @Override
            protected void onSuccess(Result<UnitTestRunZoneEntity> result) {
                // Checked first because the reply may arrive after release.
                if (view == null)
                    return;
                if (result.status == 1) {
                    if (result.data != null) {
                        view.successLoadAllRunZone(result.data.zone_list);
                    } else {
                        // A successful reply without data reaches the view as a null list, so the
                        // view must handle null as well as an empty list.
                        view.successLoadAllRunZone(null);
                    }
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view == null)
                    return;
                view.failLoad(message);
            }
        }, new TypeToken<Result<UnitTestRunZoneEntity>>() {
        }.getType());
    }
}
