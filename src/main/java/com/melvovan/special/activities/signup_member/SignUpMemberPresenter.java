/*
 * Sends paged POST requests for the member list of one sign-in, plus a request to finish that
 * sign-in, and reports each outcome back to the bound view. The first-page and refresh calls reset
 * the page counter to 1, while load-more advances it and rolls it back when that page fails. A
 * status of 1 counts as success. Any other status, or a transport failure, goes to failLoad, and
 * the finish call also reports it through failFinish.
 */
package com.melvovan.special.activities.signup_member;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SignMemberListResponse;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class SignUpMemberPresenter implements SignUpMemberContract.Presenter  {
    private SignUpMemberContract.IView view;
    /**
     * The page last requested: 1 after a first-page load or a refresh, raised by loadNextPage and
     * lowered again when that page fails.
     */
    private int pageIndex = 1;

    public SignUpMemberPresenter(SignUpMemberContract.IView view) {
        this.view = view;
    }

    public void loadFirstPage(String signin_id) {
        pageIndex = 1;
        RequestParams params = RequestFactory.create(ApiUrls.SIGN_MEMBER_LIST);
        params.addBodyParameter("signin_id", "" + signin_id);
        // The page number sent is the counter just reset to 1.
        params.addBodyParameter("page", "" + pageIndex);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<SignMemberListResponse>>() {
            @Override
            protected void onSuccess(Result<SignMemberListResponse> entity) {
                // view is null after release(), and a late response is then dropped.
                if (view == null) {
                    return;
                }
                if (entity.status == 1) {
                    view.successLoadList(entity.data);
                } else {
                    view.failLoad(entity);
                }
            }

            @Override
            protected void onFailure(String info) {
                if (view == null) {
                    return;
                }
                view.failLoad(info);
            }
        }, new TypeToken<Result<SignMemberListResponse>>() {
        }.getType());
    }

    public void refreshList(String signin_id) {
        // Same request as loadFirstPage, but the result goes to successRefresh, so the activity
        // can end its pull-to-refresh animation.
        pageIndex = 1;
        RequestParams params = RequestFactory.create(ApiUrls.SIGN_MEMBER_LIST);
        params.addBodyParameter("signin_id", "" + signin_id);
        params.addBodyParameter("page", "" + pageIndex);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<SignMemberListResponse>>() {
            @Override
            protected void onSuccess(Result<SignMemberListResponse> entity) {
                if (view == null) {
                    return;
                }

                if (entity.status == 1) {
                    view.successRefresh(entity.data);
                } else {
                    view.failLoad(entity);
                }
            }

            @Override
            protected void onFailure(String info) {
                if (view == null) {
                    return;
                }
                view.failLoad(info);
            }
        }, new TypeToken<Result<SignMemberListResponse>>() {
        }.getType());
    }

    public void loadNextPage(String signin_id) {
        RequestParams params = RequestFactory.create(ApiUrls.SIGN_MEMBER_LIST);
        params.addBodyParameter("signin_id", "" + signin_id);
        // Increments before sending and captures the value; for example, after pages 1 and 2 the
        // counter becomes 3, and this request asks for page 3.
        final int page = ++pageIndex;
        params.addBodyParameter("page", "" + page);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<SignMemberListResponse>>() {
            @Override
            protected void onSuccess(Result<SignMemberListResponse> entity) {
                if (view == null) {
                    return;
                }
                if (entity.status == 1) {
                    view.successLoadMore(entity.data);
                } else {
                    // Rolls back only if no later call has moved the counter. If refreshList reset
                    // it to 1 meanwhile, page is 3 but pageIndex is 1, so the counter is left
                    // alone and the next load-more asks for page 2.
                    if (pageIndex == page) {
                        pageIndex--;
                    }
                    view.failLoad(entity);
                }
            }

            @Override
            protected void onFailure(String info) {
                // The rollback runs before the view check, so the counter is corrected even after
                // release().
                if (pageIndex == page) {
                    pageIndex--;
                }
                if (view == null) {
                    return;
                }
                view.failLoad(info);
            }
        }, new TypeToken<Result<SignMemberListResponse>>() {
        }.getType());
    }

    public void finishSign(String signin_id) {
        RequestParams params = RequestFactory.create(ApiUrls.FINISH_SIGN);
        params.addBodyParameter("signin_id", signin_id);
        DeployRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result entity) {
                if (view == null) {
                    return;
                }
                if (entity.status == 1) {
                    view.successFinish(entity);
                } else {
                    // Both are called: failFinish re-enables the finish button and shows the
                    // message, and failLoad sends the error through the view's general failure
                    // handling.
                    view.failFinish(entity.info);
                    view.failLoad(entity);
                }
            }

            @Override
            protected void onFailure(String info) {
                if (view == null) {
                    return;
                }
                view.failFinish(info);
                view.failLoad(info);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
