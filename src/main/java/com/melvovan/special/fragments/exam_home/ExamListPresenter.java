/*
 * Fetches pages of ExamListItem from one of two endpoints, chosen by category, and forwards each
 * outcome to the attached view. The three request methods share the page counter. The first-page
 * and refresh calls reset it to 1. The load-more call advances it before sending and steps it back
 * when that page fails. Every callback checks the view for null because release() can detach it
 * while a request is still in flight.
 */
package com.melvovan.special.fragments.exam_home;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ExamListItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ExamListPresenter implements ExamListContract.Presenter {
    private ExamListContract.View view;
    /**
     * Number of the last page requested. It starts at 1 and is never taken below 1, because each
     * rollback is guarded by page > 1.
     */
    private int page = 1;


    public ExamListPresenter(ExamListContract.View view) {
        this.view = view;
    }

    /**
     * 获取第一页
     *
     * @param category 0-- 考试  1--成绩
     */
    public void requestFirstPage(int category) {
        // Resetting here means the next requestMore asks for page 2 rather than continuing from an
        // earlier scroll position.
        page = 1;
        // Category 0 selects the exam list. Any other value, not only 1, selects the grade list.
        RequestParams params = RequestFactory.create(category == 0 ? ApiUrls.EXAM_LIST : ApiUrls.EXAM_GRADE_LIST);
        params.addBodyParameter("page", page + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamListItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamListItem>> result) {
                if (view != null) {
                    // Only status 1 counts as success. Any other status passes the whole Result to
                    // failLoad.
                    if (result.status == 1) {
                        view.showExamList(result.data);
                    } else
                        view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamListItem>>>() {
        }.getType());
    }

    /**
     * 刷新
     *
     * @param category 0-- 考试  1--成绩
     */
    public void requestRefresh(int category) {
        // Refresh also restarts at page 1, but it answers through showRefreshedList so the view
        // can close its pull-to-refresh gesture.
        page = 1;
        RequestParams params = RequestFactory.create(category == 0 ? ApiUrls.EXAM_LIST : ApiUrls.EXAM_GRADE_LIST);
        params.addBodyParameter("page", page + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamListItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamListItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.showRefreshedList(result.data);
                    } else
                        view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamListItem>>>() {
        }.getType());
    }

    /**
     * 加载更多
     *
     * @param category 0-- 考试  1--成绩
     */
    public void requestMore(int category) {
        RequestParams params = RequestFactory.create(category == 0 ? ApiUrls.EXAM_LIST : ApiUrls.EXAM_GRADE_LIST);
        // The counter is advanced before sending, so on the first load-more page 1 becomes 2 and
        // the body carries "2".
        params.addBodyParameter("page", "" + ++page);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ExamListItem>>>() {
            @Override
            protected void onSuccess(Result<List<ExamListItem>> result) {
                // The rollback runs before the view check, so it happens even after release(). For
                // example, page 4 goes back to 3, and the next load-more asks for page 4 again.
                if (result.status != 1 && page > 1) page--;
                if (view != null) {
                    if (result.status == 1) {
                        view.showMoreList(result.data);
                    } else
                        view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                // A transport failure rolls back the counter the same way a non-success status
                // does.
                if (page > 1) page--;
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<ExamListItem>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // After the view is cleared, every pending callback above skips its view call.
        if (view != null) {
            view = null;
            System.gc();
        }
    }


}
