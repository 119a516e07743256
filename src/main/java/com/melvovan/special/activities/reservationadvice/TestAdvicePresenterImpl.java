/*
 * Fetches test-based exercise advice and reports the outcome to its view. loadAdvice builds a
 * TEST_RESERVATION_ADVICE request and sends it through DeployRequest. The parsed result then goes
 * to successLoadList or failLoad. release detaches the view, so replies that arrive later are
 * dropped.
 */
package com.melvovan.special.activities.reservationadvice;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.TestReservationAdvice;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class TestAdvicePresenterImpl implements TestAdviceContract.TestAdvicePresenter {

    private TestAdviceContract.TestAdviceView view;

    public TestAdvicePresenterImpl(TestAdviceContract.TestAdviceView view) {
        this.view = view;
    }

    public void loadAdvice(String year, String studentNum, int roleType) {
        RequestParams params = RequestFactory.createParams(ApiUrls.TEST_RESERVATION_ADVICE);
        params.addBodyParameter("year_num", year + "");
        // The student number is sent only when UrlStringUtils.allPresent accepts it.
        if (UrlStringUtils.allPresent(studentNum)) {
            // Any student_num already in params is removed first, so the body carries this one
            // value.
            params.removeParameter("student_num");
            params.addBodyParameter("student_num", studentNum);
        }

        // The TypeToken subclass carries the full generic type Result<List<TestReservationAdvice>>
        // for parsing; a plain class literal could not express it.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<TestReservationAdvice>>>() {
            @Override
            protected void onSuccess(Result<List<TestReservationAdvice>> result) {
                // The view is checked in every callback because release may have cleared it while
                // the request was still pending.
                if (view != null) {
                    // Status 1 means success; any other status is passed to failLoad together with
                    // the whole Result.
                    if (result.status == 1) {
                        view.successLoadList(result.data);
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
        }, new TypeToken<Result<List<TestReservationAdvice>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Drops the view reference and asks the JVM for a garbage collection; the callbacks' null
        // checks then ignore any reply still arriving.
        if (view != null) {
            view = null;
            System.gc();
        }
    }

}
