/*
 * Requests sign-in list pages over HTTP and reports them to a SignUpListView. loadList,
 * refreshList and loadMoreList build the same request, with the endpoint chosen by roleType plus
 * course_id and page body parameters, and differ in the page sent and the callback answered.
 * pageNumber is the only state kept between calls: the first two reset it to 1, and loadMoreList
 * advances it and rolls it back on failure. A response counts as success only when status is 1;
 * anything else goes to failLoad(Result).
 */
package com.melvovan.special.activities.signup_list;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.SignUpRecordEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SignUpListPresenter implements SignUpListContract.SignUpListPresenterContract {

    /**
     * Last page requested, starting at 1 and shared by all three request kinds.
     */
    private int pageNumber = 1;
    private SignUpListContract.SignUpListView view;

    public SignUpListPresenter(SignUpListContract.SignUpListView view) {
        this.view = view;
    }

    public void loadList(int roleType, String courseId) {
        pageNumber = 1;
        // Each callback checks view first, since release clears it and a response may arrive
        // afterwards.
        ResultCallback<Result<List<SignUpRecordEntity>>> listener = new ResultCallback<Result<List<SignUpRecordEntity>>>() {
            @Override
            protected void onSuccess(Result<List<SignUpRecordEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadList(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorTip) {
                if (view != null) {
                    view.failLoad(errorTip);
                }
            }
        };
        RequestParams params;
        // roleType 1 uses STUDENT_SIGNIN_LIST; any other value, including 0 or -1, uses
        // TEACHER_SIGNIN_LIST.
        if (roleType == 1) {
            params = RequestFactory.createParams(ApiUrls.STUDENT_SIGNIN_LIST);
        } else {
            params = RequestFactory.createParams(ApiUrls.TEACHER_SIGNIN_LIST);
        }
        params.addBodyParameter("course_id", "" + courseId);
        params.addBodyParameter("page", "" + pageNumber);
        DeployRequest.getInstance().send(params, listener, new TypeToken<Result<List<SignUpRecordEntity>>>() {
        }.getType());
    }

    public void refreshList(int roleType, String courseId) {
        // A refresh restarts paging, so the next load-more asks for page 2.
        pageNumber = 1;
        ResultCallback<Result<List<SignUpRecordEntity>>> listener = new ResultCallback<Result<List<SignUpRecordEntity>>>() {
            @Override
            protected void onSuccess(Result<List<SignUpRecordEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }

            }

            @Override
            protected void onFailure(String errorTip) {
                if (view != null) {
                    view.failLoad(errorTip);
                }
            }
        };
        RequestParams params;
        if (roleType == 1) {
            params = RequestFactory.createParams(ApiUrls.STUDENT_SIGNIN_LIST);
        } else {
            params = RequestFactory.createParams(ApiUrls.TEACHER_SIGNIN_LIST);
        }
        params.addBodyParameter("page", "" + pageNumber);
        params.addBodyParameter("course_id", "" + courseId);
        DeployRequest.getInstance().send(params, listener, new TypeToken<Result<List<SignUpRecordEntity>>>() {
        }.getType());
    }

    public void loadMoreList(int roleType, String courseId) {
        // The page this call will ask for is captured before pageNumber advances, so the callbacks
        // can tell whether pageNumber has changed since.
        final int page = pageNumber + 1;
        ResultCallback<Result<List<SignUpRecordEntity>>> listener = new ResultCallback<Result<List<SignUpRecordEntity>>>() {
            @Override
            protected void onSuccess(Result<List<SignUpRecordEntity>> result) {
                // Rolls back only if pageNumber still equals this call's page. E.g. at page 2 a
                // load-more sends 3; if it fails, pageNumber returns to 2, but if a refresh reset
                // it to 1 in between, it stays 1.
                if (result.status != 1 && pageNumber == page) {
                    pageNumber--;
                }
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        view.failLoad(result);
                    }

                }
            }

            @Override
            protected void onFailure(String errorTip) {
                if (pageNumber == page) {
                    pageNumber--;
                }
                if (view != null) {
                    view.failLoad(errorTip);
                }
            }
        };
        RequestParams params;
        if (roleType == 1) {
            params = RequestFactory.createParams(ApiUrls.STUDENT_SIGNIN_LIST);
        } else {
            params = RequestFactory.createParams(ApiUrls.TEACHER_SIGNIN_LIST);
        }
        // Advanced before sending, so the body carries the new page, e.g. 3 after page 2.
        pageNumber++;
        params.addBodyParameter("page", "" + pageNumber);
        params.addBodyParameter("course_id", "" + courseId);
        DeployRequest.getInstance().send(params, listener, new TypeToken<Result<List<SignUpRecordEntity>>>() {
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
