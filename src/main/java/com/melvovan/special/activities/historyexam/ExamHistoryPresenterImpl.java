/*
 * Requests exam history pages from EXAM_HISTORY with page and plan_id body parameters and routes
 * each response to the view. A status of 1 goes to the success callback that matches the call,
 * with result.data. Any other status goes to failLoad(result), and a transport failure goes to
 * failLoad(errMsg). pageIndex is shared by all three calls: the first load and refresh reset it to
 * 1, while loadNextPage advances it before sending and steps it back on failure. After release,
 * the view is gone and late responses are dropped.
 */
package com.melvovan.special.activities.historyexam;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ExamHistoryItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ExamHistoryPresenterImpl implements ExamHistoryContract.ExamHistoryPresenter {
    /**
     * Number of the page most recently requested; page numbering starts at 1.
     */
    private int pageIndex = 1;
    private ExamHistoryContract.ExamHistoryView view;

    public ExamHistoryPresenterImpl(ExamHistoryContract.ExamHistoryView view) {
        this.view = view;
    }

    public void loadFirstPage(String planId) {
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_HISTORY);
        params.addBodyParameter("page", pageIndex + "");
        params.addBodyParameter("plan_id", planId + "");
        // The TypeToken subclass keeps the full generic type Result<List<ExamHistoryItem>> so the
        // response can be parsed into it.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamHistoryItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamHistoryItem>> result) {
                if (view != null) {
                    // Only status 1 counts as success. result.data is passed on as received, and
                    // the activity treats an empty or null list as no records.
                    if (result.status == 1) {
                        view.successLoad(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errMsg) {
                if (view != null) {
                    view.failLoad(errMsg);
                }
            }
        }, new TypeToken<Result<List<ExamHistoryItem>>>() {
        }.getType());
    }


    public void refreshData(String planId) {
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_HISTORY);
        params.addBodyParameter("page", pageIndex + "");
        params.addBodyParameter("plan_id", planId + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamHistoryItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamHistoryItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errMsg) {
                if (view != null) {
                    view.failLoad(errMsg);
                }
            }
        }, new TypeToken<Result<List<ExamHistoryItem>>>() {
        }.getType());
    }


    public void loadNextPage(String planId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_HISTORY);
        // 修改页码
        params.addBodyParameter("page", ++pageIndex + "");
        params.addBodyParameter("plan_id", planId + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamHistoryItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamHistoryItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // Rolls back so that a retry asks for the same page again: from 2 back to
                        // 1, and the next call sends 2 once more. The guard keeps the index from
                        // going below 1.
                        if (pageIndex > 1) pageIndex--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errMsg) {
                // Here the rollback happens even when the view has already been released.
                if (pageIndex > 1) pageIndex--;
                if (view != null) {
                    view.failLoad(errMsg);
                }
            }
        }, new TypeToken<Result<List<ExamHistoryItem>>>() {
        }.getType());
    }


    @Override
    public void release() {
        // Every callback checks view for null, so clearing it here makes later responses do
        // nothing. A garbage collection is requested only when a view was still held.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
