/*
 * Sends the paged detail request for one item, year and student and reports the outcome to the
 * view. pageIndex is the state shared by the three request methods: loadList and refreshList reset
 * it to 1, loadMoreList advances it, and a failed load-more steps it back. Each success callback
 * treats status 1 as success and passes result.data on, while any other status or an onFailure
 * goes to failLoad. After release the view is null, so later callbacks no longer reach it.
 */
package com.melvovan.special.activities.test_item_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TestItemDetailResponse;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TestItemDetailPresenter implements TestItemDetailContract.Presenter {
    /**
     * Page last requested. It starts at 1, is reset by loadList and refreshList, and is raised by
     * loadMoreList.
     */
    private int pageIndex = 1;
    private TestItemDetailContract.View view;

    public TestItemDetailPresenter(TestItemDetailContract.View view) {
        this.view = view;
    }

    public void loadList(String itemNum, String yearNum, String studentNum) {
        // A fresh load always asks for page 1.
        pageIndex = 1;
        RequestParams ps = RequestFactory.createParams(ApiUrls.TEST_ITEM_DETAIL);
        ps.addBodyParameter("page", pageIndex + "");
        ps.addBodyParameter("item_num", itemNum);
        ps.addBodyParameter("year_num", yearNum);
        // When studentNum has a value, any student_num already in the params is removed first; the
        // add below runs in both cases.
        if (UrlStringUtils.allPresent(studentNum)) {
            ps.removeParameter("student_num");
        }
        ps.addBodyParameter("student_num", studentNum);
        DeployRequest.getInstance().sendRequest(ps, new ResultCallback<Result<TestItemDetailResponse>>() {
            @Override
            protected void onSuccess(Result<TestItemDetailResponse> result) {
                if (null != view) {
                    // Only status 1 counts as success; result.data may still be null, and the view
                    // checks for that.
                    if (result.status == 1) {
                        view.successLoadList(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (null != view) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<TestItemDetailResponse>>() {
        }.getType());
    }

    public void refreshList(String itemNum, String yearNum, String studentNum) {
        // Same request as loadList, also from page 1, but answered through successRefresh.
        pageIndex = 1;
        RequestParams ps = RequestFactory.createParams(ApiUrls.TEST_ITEM_DETAIL);
        ps.addBodyParameter("year_num", yearNum);
        ps.addBodyParameter("item_num", itemNum);
        ps.addBodyParameter("page", pageIndex + "");
        if (UrlStringUtils.allPresent(studentNum)) {
            ps.removeParameter("student_num");
        }
        ps.addBodyParameter("student_num", studentNum);
        DeployRequest.getInstance().sendRequest(ps, new ResultCallback<Result<TestItemDetailResponse>>() {
            @Override
            protected void onSuccess(Result<TestItemDetailResponse> result) {
                if (null != view) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (null != view) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result<TestItemDetailResponse>>() {
        }.getType());
    }

    public void loadMoreList(String itemNum, String yearNum, String studentNum) {
        RequestParams ps = RequestFactory.createParams(ApiUrls.TEST_ITEM_DETAIL);
        // Pre-incremented, so the first load-more after page 1 requests page 2. The index advances
        // before the response arrives and goes back if the request fails.
        ps.addBodyParameter("page", (++pageIndex) + "");
        ps.addBodyParameter("year_num", yearNum);
        ps.addBodyParameter("item_num", itemNum);
        if (UrlStringUtils.allPresent(studentNum)) {
            ps.removeParameter("student_num");
        }
        ps.addBodyParameter("student_num", studentNum);
        DeployRequest.getInstance().sendRequest(ps, new ResultCallback<Result<TestItemDetailResponse>>() {
            @Override
            protected void onSuccess(Result<TestItemDetailResponse> result) {
                if (null != view) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // Stepping back keeps the retry on the same page: a failed page 3 leaves
                        // pageIndex at 2, so the next load-more asks for 3 again. It never drops
                        // below 1.
                        if (pageIndex > 1) pageIndex--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                // An onFailure steps back the same way.
                if (pageIndex > 1) pageIndex--;
                if (null != view) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result<TestItemDetailResponse>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Clearing view stops any callback that arrives afterwards from reaching the screen.
        if (null != view) {
            view = null;
            System.gc();
        }
    }
}
