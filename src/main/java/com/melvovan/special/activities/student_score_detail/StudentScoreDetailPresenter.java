/*
 * Sends the score-list requests for StudentScoreDetailActivity and routes each answer back to the
 * matching view callback. All three request methods build the same request (optional student
 * number, optional class id and a page number) and differ only in how they set page and which
 * success callback they use. A response with status 1 passes its data, which may be null, to that
 * callback; any other status goes to failLoad(Result), and a transport failure to
 * failLoad(String). After release the view is null and late answers are dropped.
 */
package com.melvovan.special.activities.student_score_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.StudentScoreDetailResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class StudentScoreDetailPresenter implements StudentScoreDetailContract.Presenter {

    /**
     * Set in the constructor and cleared by release; every callback checks it, so answers that
     * arrive after release do nothing.
     */
    private StudentScoreDetailContract.View view;
    /**
     * This is the page number of the last request sent. loadList and refresh reset it to 1, and
     * loadMore increments it, rolling it back if that request fails.
     */
    private int page = 1;

    public StudentScoreDetailPresenter(StudentScoreDetailContract.View view) {
        this.view = view;
    }

    /**
     * 加载第一页
     */
    public void loadList(String gymClassId, String studentNum) {
        // Resets page to 1, so a following loadMore asks for page 2.
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.STUDENT_SCORE_LIST);
        // Drops any student_num already in the params before a keyword is added.
        params.removeParameter("student_num");
        // Each filter is added only when UrlStringUtils.allPresent accepts it; the activity passes
        // an empty string for the one it does not use.
        if (UrlStringUtils.allPresent(studentNum)) {
            params.addBodyParameter("student_num", studentNum);
        }
        if (UrlStringUtils.allPresent(gymClassId)) {
            params.addBodyParameter("gym_class_id", gymClassId);
        }
        params.addBodyParameter("page", page + "");

        DeployRequest.getInstance().send(params, new ResultCallback<Result<StudentScoreDetailResponse>>() {
            @Override
            protected void onSuccess(Result<StudentScoreDetailResponse> response) {
                if (view != null) {
                    // Status 1 is the success case; response.data can still be null, which the
                    // view handles.
                    if (response.status == 1) {
                        view.successLoadList(response.data);
                    } else {
                        view.failLoad(response);
                    }
                }

            }

            @Override
            protected void onFailure(String s) {
                if (view != null) {
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<StudentScoreDetailResponse>>() {
        }.getType());
    }

    /**
     * 下拉刷新
     */
    public void refresh(String gymClassId, String studentNum) {
        // Same request as loadList, but reported through successRefresh so the view can end the
        // pull animation.
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.STUDENT_SCORE_LIST);
        params.removeParameter("student_num");
        if (UrlStringUtils.allPresent(studentNum)) {
            params.addBodyParameter("student_num", studentNum);
        }
        if (UrlStringUtils.allPresent(gymClassId)) {
            params.addBodyParameter("gym_class_id", gymClassId);
        }
        params.addBodyParameter("page", page + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<StudentScoreDetailResponse>>() {
            @Override
            protected void onSuccess(Result<StudentScoreDetailResponse> response) {
                if (view != null) {
                    if (response.status == 1) {
                        view.successRefresh(response.data);
                    } else {
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                if (view != null) {
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<StudentScoreDetailResponse>>() {
        }.getType());
    }

    /**
     * 上拉加载更多
     */
    public void loadMore(String gymClassId, String studentNum) {
        final RequestParams params = RequestFactory.createParams(ApiUrls.STUDENT_SCORE_LIST);
        params.removeParameter("student_num");
        if (UrlStringUtils.allPresent(studentNum)) {
            params.addBodyParameter("student_num", studentNum);
        }
        if (UrlStringUtils.allPresent(gymClassId)) {
            params.addBodyParameter("gym_class_id", gymClassId);
        }
        // page is advanced before sending and the value is captured, so the failure paths can tell
        // whether another request has changed page in the meantime.
        page++;// 其他页码：上拉加载更多
        final int requestedPage = page;
        params.addBodyParameter("page", page + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<StudentScoreDetailResponse>>() {
            @Override
            protected void onSuccess(Result<StudentScoreDetailResponse> response) {
                if (view != null) {
                    if (response.status == 1) {
                        view.successLoadMore(response.data);
                    } else {
                        // For example, page 2 becomes 3 here; if this request fails, page goes
                        // back to 2, but if a refresh had reset it to 1 first, it stays at 1.
                        if (page == requestedPage) {
                            page--;
                        }
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                if (view != null) {
                    if (page == requestedPage) {
                        page--;
                    }
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<StudentScoreDetailResponse>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Clearing view makes any pending callback drop its result instead of calling the view.
        if (view != null) {
            view = null;
            System.gc();
        }
    }

}
