/*
 * Fetches pages of course members from the course member list endpoint and hands each result to
 * the view. Initial loads and refreshes both reset pageIndex to 1 and differ only in the view
 * callback they call; loadMoreMembers advances the shared counter instead. Each response counts as
 * success only when its status is 1. Any other status passes the whole Result to failLoad, and a
 * transport failure passes its message string. After release() clears the view, callbacks that
 * arrive later are dropped by their null checks.
 */
package com.melvovan.special.activities.course_memberlist;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.CourseOrSignMemberEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class CourseMemberPresenterImpl implements CourseMemberContract.CourseMemberPresenter {

    /**
     * Set to null by release(); every callback checks it, so a response that comes back after the
     * screen is gone does nothing.
     */
    private CourseMemberContract.CourseMemberView view;
    /**
     * The page last requested or loaded: 1 after any load or refresh, raised by each load-more and
     * lowered again when that load-more fails.
     */
    private int pageIndex = 1;

    public CourseMemberPresenterImpl(CourseMemberContract.CourseMemberView view) {
        this.view = view;
    }


    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

    /**
     * Starts a fresh list at page 1 with the given course id and role, and delivers it through
     * successLoadList.
     */
    public void loadMemberList(int role, String id) {

        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.COURSE_MEMBER_LIST);
        params.addBodyParameter("course_id", id + "");
        params.addBodyParameter("role", role + "");
        params.addBodyParameter("page", pageIndex + "");

        DeployRequest.getInstance().sendRequest(params,
                new ResultCallback<Result<List<CourseOrSignMemberEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<CourseOrSignMemberEntity>> result) {
                        if (view != null) {
                            if (result.status == 1) {
                                view.successLoadList(result.data);
                            } else view.failLoad(result);
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        if (view != null) {
                            view.failLoad(s);
                        }
                    }
                }, new TypeToken<Result<List<CourseOrSignMemberEntity>>>() {
                }.getType());

    }

    /**
     * Builds the same page-1 request as loadMemberList but reports through successRefresh, so the
     * view can end its pull-to-refresh state.
     */
    public void refreshMemberList(int role, String id) {

        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.COURSE_MEMBER_LIST);
        params.addBodyParameter("course_id", id + "");
        params.addBodyParameter("role", role + "");
        params.addBodyParameter("page", pageIndex + "");

        DeployRequest.getInstance().sendRequest(params,
                new ResultCallback<Result<List<CourseOrSignMemberEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<CourseOrSignMemberEntity>> result) {
                        if (view != null) {
                            if (result.status == 1) {
                                view.successRefresh(result.data);
                            } else view.failLoad(result);
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        if (view != null) {
                            view.failLoad(s);
                        }
                    }
                }, new TypeToken<Result<List<CourseOrSignMemberEntity>>>() {
                }.getType());

    }


    public void loadMoreMembers(int role, String id) {

        RequestParams params = RequestFactory.createParams(ApiUrls.COURSE_MEMBER_LIST);
        params.addBodyParameter("course_id", id + "");
        params.addBodyParameter("role", role + "");
        // Pre-increment: after a load or refresh at page 1, the first call here requests page 2.
        // The counter is rolled back when the request fails, so the next call asks for the same
        // page again.
        final int page = ++pageIndex;
        params.addBodyParameter("page", page + "");

        DeployRequest.getInstance().sendRequest(params,
                new ResultCallback<Result<List<CourseOrSignMemberEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<CourseOrSignMemberEntity>> result) {
                        // Rolls back only when nothing else has moved the counter since this
                        // request. For example, a load-more asks for page 3, then a refresh resets
                        // the counter to 1; the late page-3 failure sees 1 != 3 and leaves the
                        // counter alone.
                        if (result.status != 1 && pageIndex == page) pageIndex--;
                        if (view != null) {
                            if (result.status == 1) {
                                view.successLoadMore(result.data);
                            } else view.failLoad(result);
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                        // Uses the same guard as the status branch above, so a transport failure
                        // also gives up only its own page.
                        if (pageIndex == page) pageIndex--;
                        if (view != null) {
                            view.failLoad(s);
                        }
                    }

                }, new TypeToken<Result<List<CourseOrSignMemberEntity>>>() {
                }.getType());
    }
}
