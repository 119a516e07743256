/*
 * Serves the discover page with two independent requests: the module category list, and the
 * cabinet info for the user's stored location. Each request has its own view callbacks. List
 * failures go to failLoad, and cabinet failures go to failGetCabinet as a string. Every callback
 * checks view, which release clears.
 */
package com.melvovan.special.activities.school_platform;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.SchoolDiscoverMore;
import com.melvovan.special.entity.response.BudaoCabinet;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SchoolPlatformPresenter implements SchoolPlatformContract.Presenter {

    /**
     * Callbacks read this field when a response arrives, so nulling it in release silences any
     * request still pending.
     */
    public SchoolPlatformContract.View view;

    public SchoolPlatformPresenter(SchoolPlatformContract.View view) {
        this.view = view;
    }


    public void loadDiscoverList() {

        RequestParams params = RequestFactory.createParams(ApiUrls.DISCOVER_MORE_LIST);
        // On status 1 the list goes straight to successLoad; other statuses pass the whole Result
        // to failLoad.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<SchoolDiscoverMore>>>() {
            @Override
            protected void onSuccess(Result<List<SchoolDiscoverMore>> result) {
                if (view != null) {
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
        }, new TypeToken<Result<List<SchoolDiscoverMore>>>() {
        }.getType());
    }


    public void loadBudaoCabinet() {
        RequestParams params = RequestFactory.createParams(ApiUrls.BUDAO_CABINET);
        // Latitude, longitude and city code are read from AppPrefs at call time and sent as
        // strings through "" + concatenation.
        params.addBodyParameter("lat", ""+AppPrefs.getLatitude());
        params.addBodyParameter("longitude", ""+AppPrefs.getLongitude());
        params.addBodyParameter("city_code", ""+AppPrefs.getCityCode());
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<BudaoCabinet>>() {
            @Override
            protected void onSuccess(Result<BudaoCabinet> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successGetCabinet(result.data);

                    } else {
                        // Only result.info, the message text, is forwarded on a non-1 status,
                        // unlike loadDiscoverList, which passes the whole Result.
                        view.failGetCabinet(result.info);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failGetCabinet(errorMsg);
                }
            }
        }, new TypeToken<Result<BudaoCabinet>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Clearing view turns both pending requests' callbacks into no-ops.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
