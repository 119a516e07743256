/*
 * Fetches the reservation address list over HTTP and passes the outcome to the view it was built
 * with. loadLocations sends one request. Its callback routes a status of 1 to showLocations, and
 * any other status, or a transport failure, to one of the failLoad methods. release clears the
 * view, so callbacks that arrive afterwards do nothing.
 */
package com.melvovan.special.fragments.search_reservation;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ChooseEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class LocationDataPresenter implements ReservationContract.ReservationPresenter {
    private ReservationContract.ReservationView view;

    public LocationDataPresenter(ReservationContract.ReservationView view) {
        this.view = view;
    }

    public void loadLocations() {
        RequestParams params = RequestFactory.createParams(ApiUrls.RESERVATION_ADDRESS_LIST);
        // The TypeToken passes the full generic type Result<List<ChooseEntity>>, so the response
        // is parsed into a typed list of ChooseEntity rather than a raw structure.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ChooseEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ChooseEntity>> locationResult) {
                // The view may have been cleared by release while the request was in flight, so
                // both callbacks check it before use.
                if (view != null) {
                    if (locationResult.status == 1) {
                        view.showLocations(locationResult.data);
                    } else {
                        view.failLoad(locationResult);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ChooseEntity>>>() {
        }.getType());
    }


    @Override
    public void release() {
        // Only acts while a view is held, so a second release call does nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
