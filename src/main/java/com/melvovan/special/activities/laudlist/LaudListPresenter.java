/*
 * Requests pages of likes for a status by posting statusesId and page to ApiUrls.LAUD_LIST through
 * PrivateRequest, then passes each outcome to the View. loadFirstPage and refresh reset pageNumber
 * to 1, and loadMore raises it before sending. Every failure path of loadMore, and of the
 * null-data branches, steps pageNumber back so the same page is asked for again. A response counts
 * as success only when status is 1 and data is non-null, and then laud_list goes to the callback
 * that matches the request. After release the view is null, and every callback drops its result.
 */
package com.melvovan.special.activities.laudlist;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.circle.LaudEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class LaudListPresenter implements LaudListContract.Presenter {
    /**
     * The number of the last page requested; it starts at 1 and never goes below 1.
     */
    private int pageNumber = 1;
    private LaudListContract.View view;
    public LaudListPresenter(LaudListContract.View view) {
        this.view = view;
    }

    public void loadMore(long statusId){
        RequestParams params = RequestFactory.create(ApiUrls.LAUD_LIST);
        params.addBodyParameter("statusesId",statusId+"");
        // Pre-increment: after the first page, the first loadMore sends page=2 and leaves
        // pageNumber at 2.
        params.addBodyParameter("page",++pageNumber+"");
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<LaudEntity>>() {
            @Override
            protected void onSuccess(Result<LaudEntity> result) {
                if (view != null){
                    // A status other than 1, or a missing data object, both go to handleFailure,
                    // which also rolls the page back.
                    if (result != null && result.status == 1){
                        if (result != null && result.data != null){
                            view.successLoadMoreLaud(result.data.laud_list);
                        } else {
                            handleFailure(result);
                        }
                    } else {
                        handleFailure(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorInfo) {
                // For example, if page 3 fails, pageNumber goes back to 2, so the next loadMore
                // sends 3 again.
                if (pageNumber>1){
                    pageNumber--;
                }
                if (view != null){
                    view.failLoad(errorInfo);
                }
            }
        },new TypeToken<Result<LaudEntity>>(){}.getType());

    }

    /**
     * Rolls back the page counter only above 1, then reports the Result to the view. The
     * first-page and refresh paths also call it, and there pageNumber is already 1, so only the
     * report happens.
     */
    private void handleFailure(Result<LaudEntity> result) {
        if (pageNumber > 1) {
            pageNumber--;
        }
        if (view != null) {
            view.failLoad(result);
        }
    }

    public void loadFirstPage(long statusId){
        requestFirstPage(statusId);
    }

    private void requestFirstPage(long statusId) {
        // Resetting here means a later loadMore continues from page 2.
        pageNumber = 1;
        RequestParams params = RequestFactory.create(ApiUrls.LAUD_LIST);
        params.addBodyParameter("statusesId",statusId+"");
        params.addBodyParameter("page",pageNumber+"");
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<LaudEntity>>() {
            @Override
            protected void onSuccess(Result<LaudEntity> result) {
                if (view != null){
                    if (result != null && result.status == 1){
                        if (result != null && result.data != null){
                            view.successLoadLaud(result.data.laud_list);
                        } else {
                            handleFailure(result);
                        }
                    } else {
                        // A non-success status on the first page is reported directly; there is no
                        // page to roll back.
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorInfo) {
                if (view != null){
                    view.failLoad(errorInfo);
                }
            }
        }, new TypeToken<Result<LaudEntity>>(){}.getType());
    }

    public void refresh(long statusId) {
        // Same request as the first page, but success is reported through successRefreshLaud so
        // the view keeps its list on screen.
        pageNumber = 1;
        RequestParams params = RequestFactory.create(ApiUrls.LAUD_LIST);
        params.addBodyParameter("statusesId", statusId + "");
        params.addBodyParameter("page", pageNumber + "");
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<LaudEntity>>() {
            @Override
            protected void onSuccess(Result<LaudEntity> result) {
                if (view != null) {
                    if (result != null && result.status == 1) {
                        if (result != null && result.data != null) {
                            view.successRefreshLaud(result.data.laud_list);
                        } else {
                            handleFailure(result);
                        }
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorInfo) {
                if (view != null) {
                    view.failLoad(errorInfo);
                }
            }
        }, new TypeToken<Result<LaudEntity>>() {
        }.getType());
    }

    @Override
    public void release() {
        // With the view cleared, the view != null checks in every callback ignore responses that
        // arrive late.
        if (view != null){
            view = null;
            System.gc();
        }
    }
}
