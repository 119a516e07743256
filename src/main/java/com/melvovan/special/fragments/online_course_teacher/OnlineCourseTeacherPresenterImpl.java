/*
 * Fetches a teacher's course list page by page from the TEACHER_COURSE_LIST endpoint and reports
 * each result to the view. loadFirstPage and refresh both reset to page 1 and differ only in the
 * view callback they call. loadMore asks for the next page and steps the counter back after a
 * failed response. Status 1 passes result.data on; any other status or a transport failure goes to
 * failLoad.
 */
package com.melvovan.special.fragments.online_course_teacher;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.OnlineCourseResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class OnlineCourseTeacherPresenterImpl implements OnlineCourseTeacherContract
        .OnlineCourseTeacherPresenter {

    private OnlineCourseTeacherContract.OnlineCourseTeacherView view;
    /**
     * Last page requested; it is set back to 1 by the first page or a refresh.
     */
    private int page = 1;//默认第一页

    public OnlineCourseTeacherPresenterImpl(OnlineCourseTeacherContract.OnlineCourseTeacherView view) {
        this.view = view;
    }

    /**
     * 加载第一页
     */
    public void loadFirstPage() {
        page = 1;//加载第一页
        RequestParams params = RequestFactory.createParams(ApiUrls.TEACHER_COURSE_LIST);
        params.addBodyParameter("page", page + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<OnlineCourseResponse>>() {
            @Override
            protected void onSuccess(Result<OnlineCourseResponse> result) {
                // Returns without calling the view once release has cleared it.
                if (view == null) return;
                if (result.status == 1) {
                    view.showFirstPage(result.data);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view == null) return;
                view.failLoad(msg);
            }
        }, new TypeToken<Result<OnlineCourseResponse>>() {
        }.getType());
    }

    /**
     * 刷新
     */
    public void refresh() {
        page = 1;//加载第一页
        RequestParams params = RequestFactory.createParams(ApiUrls.TEACHER_COURSE_LIST);
        params.addBodyParameter("page", page + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<OnlineCourseResponse>>() {
            @Override
            protected void onSuccess(Result<OnlineCourseResponse> result) {
                if (view == null) return;
                if (result.status == 1) {
                    view.showRefresh(result.data);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view == null) return;
                view.failLoad(msg);
            }
        }, new TypeToken<Result<OnlineCourseResponse>>() {
        }.getType());
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        RequestParams params = RequestFactory.createParams(ApiUrls.TEACHER_COURSE_LIST);
        // Pre-increment: with page at 1 this sends 2, and page stays 2 if the request succeeds.
        params.addBodyParameter("page", ++page + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<OnlineCourseResponse>>() {
            @Override
            protected void onSuccess(Result<OnlineCourseResponse> result) {
                if (view == null) return;
                if (result.status == 1) {
                    view.showMore(result.data);
                } else {
                    // Step back so that a retry asks for the same page. After sending 2 and
                    // failing, page returns to 1 and the next loadMore sends 2 again; the guard
                    // keeps the counter from going below 1.
                    if (page > 1) page--;
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The counter is stepped back before the view check, so it is corrected even after
                // release.
                if (page > 1) page--;
                if (view == null) return;
                view.failLoad(msg);
            }
        }, new TypeToken<Result<OnlineCourseResponse>>() {
        }.getType());
    }

    @Override
    public void release() {
        // With the view cleared, every pending callback returns without touching the fragment.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
