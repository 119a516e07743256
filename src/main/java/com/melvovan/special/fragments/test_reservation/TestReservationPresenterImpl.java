/*
 * Builds paged requests for the reservation list and sends each response to the matching view
 * method. The page field is shared by all three request methods. A first load or a refresh resets
 * it to 1, while load-more advances it before sending and steps it back when that request fails.
 * The category picks the endpoint, and test time and address are sent only when present. release
 * detaches the view, so responses arriving later change nothing on screen.
 */
package com.melvovan.special.fragments.test_reservation;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.TestReservation;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class TestReservationPresenterImpl implements TestReservationContract.TestReservationPresenter {
    private TestReservationContract.TestReservationView view;
    /**
     * Number of the last page requested. It starts at 1, and the rollbacks in requestMoreTests
     * never take it below 1.
     */
    private int page = 1;

    public TestReservationPresenterImpl(TestReservationContract.TestReservationView view) {
        this.view = view;
    }

    public void requestTests(int category, String testTime, String testAddress) {
        page = 1;
        // Category 0 uses the plain list endpoint, and any other value, such as 1, uses the filter
        // endpoint.
        RequestParams params = RequestFactory.create(category == 0 ? ApiUrls.TEST_RESERVATION_LIST : ApiUrls.TEST_RESERVATION_FILTER_LIST);
        // A filter is added only if allPresent accepts it, so null filters are never sent.
        if (UrlStringUtils.allPresent(testTime))
            params.addBodyParameter("test_time", "" + testTime);
        if (UrlStringUtils.allPresent(testAddress))
            params.addBodyParameter("test_address", "" + testAddress);
        params.addBodyParameter("page", "" + page);
        // The TypeToken carries the full generic type Result<List<TestReservation>> for parsing,
        // which type erasure would otherwise lose.
        DeployRequest.getInstance()
                .send(params, new ResultCallback<Result<List<TestReservation>>>() {
                    @Override
                    protected void onSuccess(Result<List<TestReservation>> result) {
                        if (null != view) {
                            // Status 1 means success, but the list may still be null or empty,
                            // which showTests turns into the empty state.
                            if (result.status == 1) {
                                view.showTests(result.data);
                            } else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String string) {
                        if (null != view)
                            view.failLoad(string);
                    }
                }, new TypeToken<Result<List<TestReservation>>>() {
                }.getType());
    }


    public void requestRefreshedTests(int category, String testTime, String testAddress) {
        // Resetting page here makes the next load-more ask for page 2.
        page = 1;
        RequestParams params = RequestFactory.create(category == 0 ? ApiUrls.TEST_RESERVATION_LIST : ApiUrls.TEST_RESERVATION_FILTER_LIST);
        if (UrlStringUtils.allPresent(testTime))
            params.addBodyParameter("test_time", "" + testTime);
        if (UrlStringUtils.allPresent(testAddress))
            params.addBodyParameter("test_address", "" + testAddress);
        params.addBodyParameter("page", "" + page);
        DeployRequest.getInstance()
                .send(params, new ResultCallback<Result<List<TestReservation>>>() {
                    @Override
                    protected void onSuccess(Result<List<TestReservation>> result) {
                        if (null != view) {
                            if (result.status == 1) {
                                // Only the success target differs from requestTests.
                                // showRefreshedTests also ends the refresh gesture.
                                view.showRefreshedTests(result.data);
                            } else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String string) {
                        if (null != view)
                            view.failLoad(string);
                    }
                }, new TypeToken<Result<List<TestReservation>>>() {
                }.getType());
    }

    public void requestMoreTests(int category, String testTime, String testAddress) {
        RequestParams params = RequestFactory.create(category == 0 ? ApiUrls.TEST_RESERVATION_LIST : ApiUrls.TEST_RESERVATION_FILTER_LIST);
        if (UrlStringUtils.allPresent(testTime))
            params.addBodyParameter("test_time", "" + testTime);
        if (UrlStringUtils.allPresent(testAddress))
            params.addBodyParameter("test_address", "" + testAddress);
        // page is advanced before sending, so after page 1 this request asks for page 2.
        params.addBodyParameter("page", "" + ++page);
        DeployRequest.getInstance()
                .send(params, new ResultCallback<Result<List<TestReservation>>>() {
                    @Override
                    protected void onSuccess(Result<List<TestReservation>> result) {
                        if (null != view) {
                            if (result.status == 1) {
                                view.showMoreTests(result.data);
                            } else {
                                // The rollback makes a retry ask for the same page: if page 2
                                // fails, page returns to 1, and the next load-more sends 2 again.
                                if (page > 1) page--;
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String string) {
                        // The rollback runs even after the view has been released, keeping page
                        // consistent for any later request.
                        if (page > 1) page--;
                        if (null != view)
                            view.failLoad(string);
                    }
                }, new TypeToken<Result<List<TestReservation>>>() {
                }.getType());
    }

    @Override
    public void release() {
        // Once view is cleared, every pending callback skips its view update.
        if (null != view) {
            view = null;
            System.gc();
        }
    }
}
