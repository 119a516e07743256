/*
 * Fetches an exam plan's student list from EXAM_STUDENT_LIST one page at a time and reports each
 * result to the view. All three requests share mPage: loadStudentList and refreshStudentList reset
 * it to 1, and loadMoreStudents advances it. A response with status 1 goes to the matching success
 * callback; any other status goes to failLoad(Result), and a transport failure goes to
 * failLoad(String). release drops the view reference, so responses that arrive later are ignored.
 */
package com.melvovan.special.activities.student_list;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ExamStudentListEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * @explain 在线考试学生列表Presenter
 */
public class ExamStudentListPresenter implements ExamStudentListContract.Presenter {
    /**
     * Null after release; every callback checks it before reporting.
     */
    private ExamStudentListContract.ExamStudentListView mView;
    /**
     * Holds the last page requested, starting at 1.
     */
    private int mPage = 1; // 页码

    public ExamStudentListPresenter(ExamStudentListContract.ExamStudentListView view) {
        mView = view;
    }

    /**
     * 加载学生列表
     *
     * @param planId 计划ID
     */
    public void loadStudentList(String planId) {
        mPage = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_STUDENT_LIST);
        // The page and plan id are sent as text body parameters; a null planId becomes the string
        // "null" through concatenation.
        params.addBodyParameter("page", "" + mPage);
        params.addBodyParameter("plan_id", "" + planId);
        // The TypeToken passes the full generic type Result<List<ExamStudentListEntity>> so the
        // response can be parsed despite type erasure.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamStudentListEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ExamStudentListEntity>> result) {
                if (mView != null) {
                    // Only status 1 counts as success; any other status is passed to the view as a
                    // failure with the whole Result.
                    if (result.status == 1) {
                        mView.successLoadList(result.data);
                    } else {
                        mView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (mView != null) {
                    mView.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamStudentListEntity>>>() {
        }.getType());
    }


    /**
     * 加载更多学生列表
     *
     * @param planId 计划ID
     */
    public void loadMoreStudents(String planId) {
        // Uses the same endpoint and parameters as the first load, with only the page number
        // changed.
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_STUDENT_LIST);
        // Pre-increment: after page 1, the first load-more sends page 2. The counter is
        // stepped back on failure, so the next load-more asks for the same page again.
        final int page = ++mPage;
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("plan_id", "" + planId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamStudentListEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ExamStudentListEntity>> result) {
                if (mView != null) {
                    if (result.status == 1) {
                        mView.successLoadMore(result.data);
                    } else {
                        // The step back happens only if no other request has moved the counter
                        // since. Example: load-more sends page 2, a refresh resets mPage to 1, and
                        // then page 2 fails; since 1 is not 2, the counter stays at 1.
                        if (mPage == page) mPage--;
                        mView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The counter is restored before the view check, so the page number stays correct
                // even after release.
                if (mPage == page) mPage--;
                if (mView != null) {
                    mView.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamStudentListEntity>>>() {
        }.getType());
    }


    /**
     * 刷新学生列表
     *
     * @param planId 计划ID
     */
    public void refreshStudentList(String planId) {
        // Sends the same page-1 request as loadStudentList, but reports to successRefresh so the
        // view also closes its pull indicator.
        mPage = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.EXAM_STUDENT_LIST);
        params.addBodyParameter("page", "" + mPage);
        params.addBodyParameter("plan_id", "" + planId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamStudentListEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ExamStudentListEntity>> result) {
                if (mView != null) {
                    if (result.status == 1) {
                        mView.successRefresh(result.data);
                    } else {
                        mView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (mView != null) {
                    mView.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamStudentListEntity>>>() {
        }.getType());
    }

    /**
     * 数据释放
     */
    @Override
    public void release() {
        // Dropping the view makes every later response a no-op.
        if (mView != null) {
            mView = null;
            System.gc();
        }
    }
}
