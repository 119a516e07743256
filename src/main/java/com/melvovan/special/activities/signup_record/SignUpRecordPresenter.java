/*
 * Sends the sign-in list and status-change requests and forwards each outcome to the attached
 * view. Every list request posts the role and a page number. For role 1 it also posts the course
 * id, and for any other role the user id and sign-in id. loadRecords and refreshRecords always ask
 * for page one. loadMoreRecords advances pageIndex and rolls it back when its page fails. Once
 * release has cleared the view, view callbacks are skipped.
 */
package com.melvovan.special.activities.signup_record;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.SignRecordResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class SignUpRecordPresenter implements SignUpRecordContract.Presenter {
    private SignUpRecordContract.View view;
    /**
     * Last page requested; 1 after any first-page or refresh request.
     */
    private int pageIndex = 1;

    public SignUpRecordPresenter(SignUpRecordContract.View view) {
        this.view = view;
    }

    public void setSignStatus(String student_uid, String signin_id, int status) {
        RequestParams params = RequestFactory.createParams(ApiUrls.SET_SIGN_STATUS);
        params.addBodyParameter("student_uid", "" + student_uid);
        params.addBodyParameter("signin_id", "" + signin_id);
        params.addBodyParameter("status", "" + status);

        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    // A status of 1 means success; for any other status, the server's info text
                    // goes to failSetStatus.
                    if (result.status == 1) {
                        view.successSetStatus(result);
                    } else {
                       view.failSetStatus(result.info);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    // A transport failure is reported through both the generic load-failure path
                    // and the status-specific one.
                    view.failLoad(msg);
                    view.failSetStatus(msg);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    //获取签到列表
    public void loadRecords(int type, String student_uid, String signin_id, String course_id) {
        // Reset so the next load-more asks for page 2.
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.SIGN_RECORD_LIST);
        params.addBodyParameter("role", "" + type);
        if (type == 1) {
            params.addBodyParameter("course_id", "" + course_id);
        } else {
            params.addBodyParameter("sign_uid", "" + student_uid);
            params.addBodyParameter("signin_id", "" + signin_id);
        }
        params.addBodyParameter("page", "" + pageIndex);

        DeployRequest.getInstance().send(params, new ResultCallback<Result<SignRecordResponse>>() {
            @Override
            protected void onSuccess(Result<SignRecordResponse> signRecordResponseResult) {
                if (view != null) {
                    if (signRecordResponseResult.status == 1) {
                        // The data may be null; the activity then shows its empty state.
                        view.successLoadList(signRecordResponseResult.data);
                    } else {
                        view.failLoad(signRecordResponseResult);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<SignRecordResponse>>() {
        }.getType());
    }

    //刷新签到列表
    public void refreshRecords(int type, String student_uid, String signin_id, String course_id) {
        // A refresh also restarts paging from the first page.
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.SIGN_RECORD_LIST);
        params.addBodyParameter("role", "" + type);
        if (type == 1)
            params.addBodyParameter("course_id", "" + course_id);
        else {
            params.addBodyParameter("sign_uid", "" + student_uid);
            params.addBodyParameter("signin_id", "" + signin_id);
        }
        params.addBodyParameter("page", "" + pageIndex);

        DeployRequest.getInstance().send(params, new ResultCallback<Result<SignRecordResponse>>() {
            @Override
            protected void onSuccess(Result<SignRecordResponse> signRecordResponseResult) {
                if (view != null) {
                    if (signRecordResponseResult.status == 1) {
                        view.successRefresh(signRecordResponseResult.data);
                    } else {
                        view.failLoad(signRecordResponseResult);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<SignRecordResponse>>() {
        }.getType());
    }

    public void loadMoreRecords(int type, String student_uid, String signin_id, String course_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.SIGN_RECORD_LIST);
        params.addBodyParameter("role", "" + type);
        if (type == 1) {
            params.addBodyParameter("course_id", "" + course_id);
        } else {
            params.addBodyParameter("sign_uid", "" + student_uid);
            params.addBodyParameter("signin_id", "" + signin_id);
        }
        // Advances before sending and remembers the page, so the callbacks can tell whether
        // pageIndex still refers to this request. For example, a pageIndex of 2 requests page 3.
        final int page = ++pageIndex;
        params.addBodyParameter("page", "" + page);

        DeployRequest.getInstance().send(params, new ResultCallback<Result<SignRecordResponse>>() {
            @Override
            protected void onSuccess(Result<SignRecordResponse> signRecordResponseResult) {
                // Rolls back only if no other request moved pageIndex in the meantime. For
                // example, if a refresh reset it to 1 while page 3 was pending, a failure of page
                // 3 leaves it at 1.
                if (signRecordResponseResult.status != 1 && pageIndex == page) {
                    pageIndex--;
                }
                if (view != null) {
                    if (signRecordResponseResult.status == 1) {
                        view.successLoadMore(signRecordResponseResult.data);
                    } else {
                        view.failLoad(signRecordResponseResult);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // Same rollback for a transport failure, so retrying asks for the same page again.
                if (pageIndex == page) {
                    pageIndex--;
                }
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<SignRecordResponse>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            // Dropping the view makes later callbacks skip it; System.gc only suggests a
            // collection to the runtime.
            view = null;
            System.gc();
        }
    }
}
