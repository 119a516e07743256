/*
 * Sends the record-list and grade-upload requests and passes each response to the view. A status
 * of 1 counts as success; anything else, or a transport failure, goes to failLoad. pageIndex is
 * the shared page cursor. refreshRecords resets it to 1, loadMoreRecords advances it and rolls it
 * back on failure, and loadRecords sends it as it is. Once release clears the view, later
 * responses are dropped.
 */
package com.melvovan.special.activities.physicaltestrecord;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.PhysicalTestRecordEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UploadResult;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class PhysicalTestRecordPresenter implements PhysicalTestRecordContract.Presenter {
    private PhysicalTestRecordContract.View view;
    /**
     * The page last requested, starting at 1.
     */
    private int pageIndex = 1;

    public PhysicalTestRecordPresenter(PhysicalTestRecordContract.View view) {
        this.view = view;
    }

    /**
     * Sends the current pageIndex without resetting it, so on first use it asks for page 1.
     */
    public void loadRecords(int sportsTaskId) {
        RequestParams params = RequestFactory.create(ApiUrls.PHYSICAL_TEST_RECORDS);
        params.addBodyParameter("page", "" + pageIndex);
        params.addBodyParameter("taskId", "" + sportsTaskId);
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<PhysicalTestRecordEntity>>() {
            @Override
            protected void onSuccess(Result<PhysicalTestRecordEntity> value) {
                if (view != null) {
                    if (value.status == 1) {
                        view.successLoadList(value.data);
                    } else {
                        view.failLoad(value);
                    }
                }
            }

            @Override
            protected void onFailure(final String s) {
                if (view != null) {
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<PhysicalTestRecordEntity>>() {
        }.getType());
    }

    public void loadMoreRecords(int sportsTaskId) {
        RequestParams params = RequestFactory.create(ApiUrls.PHYSICAL_TEST_RECORDS);
        // Pre-incremented, so when the cursor is at 1 this requests page 2.
        final int requestedPage = ++pageIndex;
        params.addBodyParameter("page", "" + pageIndex);
        params.addBodyParameter("taskId", "" + sportsTaskId);
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<PhysicalTestRecordEntity>>() {
            @Override
            protected void onSuccess(Result<PhysicalTestRecordEntity> value) {
                if (view != null) {
                    if (value.status == 1) {
                        view.successLoadMore(value.data);
                    } else {
                        // Rolls back only if no other call has moved the cursor since. For
                        // example, a failed page 2 returns it to 1, but a refresh that reset it to
                        // 1 in the meantime is left alone.
                        if (pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                        view.failLoad(value);
                    }
                }
            }

            @Override
            protected void onFailure(final String s) {
                // The same rollback applies on transport failure, even when the view has already
                // been released.
                if (pageIndex == requestedPage) {
                    pageIndex = requestedPage - 1;
                }
                if (view != null) {
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<PhysicalTestRecordEntity>>() {
        }.getType());
    }

    public void refreshRecords(int sportsTaskId) {
        // Reset before building the request, so a refresh always asks for page 1 and later
        // load-mores continue from there.
        pageIndex = 1;
        RequestParams params = RequestFactory.create(ApiUrls.PHYSICAL_TEST_RECORDS);
        params.addBodyParameter("page", "" + pageIndex);
        params.addBodyParameter("taskId", "" + sportsTaskId);
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<PhysicalTestRecordEntity>>() {
            @Override
            protected void onSuccess(Result<PhysicalTestRecordEntity> value) {
                if (view != null) {
                    if (value.status == 1) {
                        view.successRefresh(value.data);
                    } else {
                        view.failLoad(value);
                    }
                }
            }

            @Override
            protected void onFailure(final String s) {
                if (view != null) {
                    view.failLoad(s);
                }
            }
        }, new TypeToken<Result<PhysicalTestRecordEntity>>() {
        }.getType());
    }

    public void uploadRecords(int sportsTaskId, String gradeData) {
        RequestParams params = RequestFactory.create(ApiUrls.UPLOAD_GRADES);
        params.addBodyParameter("taskId", "" + sportsTaskId);
        // resultData carries the JSON list of grades built by the activity.
        params.addBodyParameter("resultData", gradeData);
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<UploadResult>>() {
            @Override
            protected void onSuccess(Result<UploadResult> value) {
                if (view != null) {
                    if (value.status == 1) {
                        view.successUpload(value.data);
                    } else {
                        view.failLoad(value);
                        // A failed upload reports through both the general failure path and
                        // failUpload.
                        view.failUpload();
                    }
                }
            }

            @Override
            protected void onFailure(final String s) {
                if (view != null) {
                    view.failLoad(s);
                    view.failUpload();
                }
            }
        }, new TypeToken<Result<UploadResult>>() {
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
