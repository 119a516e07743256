/*
 * Sends detail, reserve and cancel requests for a class id and time, and reports each answer to
 * the View. Each method builds RequestParams for an ApiUrls endpoint with class_id and class_time
 * body parameters. It then sends them through the DeployRequest singleton with a Gson TypeToken
 * naming the Result payload type. In the callback, status 1 goes to the matching success method
 * with data.data; any other status, and a transport failure, go to the matching fail method with
 * the message and then to failLoad. release drops the view, so callbacks that arrive later do
 * nothing.
 */
package com.melvovan.special.activities.test_reservation;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.TestReservationDetail;
import com.melvovan.special.entity.response.ReservationResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TestReservationPresenter implements TestReservationContract.Presenter {

    /**
     * Set in the constructor and nulled by release. Every callback checks it before use.
     */
    private TestReservationContract.View view;

    public TestReservationPresenter(TestReservationContract.View view) {
        this.view = view;
    }

    /**
     * Both identifiers are sent as form body parameters under the server's names class_id and
     * class_time.
     */
    public void requestReservationDetail(String class_id, String time) {
        RequestParams params = RequestFactory.createParams(ApiUrls.RESERVATION_DETAIL);
        params.addBodyParameter("class_id", class_id);
        params.addBodyParameter("class_time", time);

        // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed
        // as Result<TestReservationDetail>.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<TestReservationDetail>>() {
            @Override
            protected void onSuccess(Result<TestReservationDetail> data) {
                if (view != null) {
                    // For example, status 0 with an info message calls failGetReservation(info)
                    // and then failLoad with the whole Result.
                    if (data.status == 1) {
                        view.successGetReservationDetail(data.data);
                    } else {
                        view.failGetReservation(data.info);
                        // failLoad gets the Result object here but only the message string in
                        // onFailure.
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                if (view != null) {
                    view.failGetReservation(s);
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<TestReservationDetail>>() {
        }.getType());
    }

    /**
     * The detail activity disables its button before calling this method. Each failure path here
     * reaches failReservation, which decides whether to re-enable it.
     */
    public void reserve(String class_id, String time) {
        RequestParams params = RequestFactory.createParams(ApiUrls.RESERVE);
        params.addBodyParameter("class_id", class_id);
        params.addBodyParameter("class_time", time);

        DeployRequest.getInstance().send(params, new ResultCallback<Result<ReservationResult>>() {
            @Override
            protected void onSuccess(Result<ReservationResult> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successReservation(data.data);
                    } else {
                        view.failReservation(data.info);
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                if (view != null) {
                    view.failReservation(s);
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<ReservationResult>>() {
        }.getType());
    }

    /**
     * Mirrors reserve, using the cancel endpoint and the cancel callbacks.
     */
    public void cancelReservation(String class_id, String time) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CANCEL_RESERVATION);
        params.addBodyParameter("class_id", class_id);
        params.addBodyParameter("class_time", time);

        DeployRequest.getInstance().send(params, new ResultCallback<Result<ReservationResult>>() {
            @Override
            protected void onSuccess(Result<ReservationResult> data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successCancelReservation(data.data);
                    } else {
                        view.failCancelReservation(data.info);
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                if (view != null) {
                    view.failCancelReservation(s);
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<ReservationResult>>() {
        }.getType());

    }

    @Override
    public void release() {
        // After this the presenter cannot report to any view. A new one is needed, which is what
        // loadDetail does when its presenter is null.
        if(view != null){
            view = null;
            System.gc();
        }

    }
}
