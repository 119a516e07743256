/*
 * Fetches credit ranking pages from ApiUrls.CREDIT_RANK_LIST and forwards each result to the view
 * it was built with. The page field is shared by the three requests: first-page and refresh reset
 * it to 1, while next-page advances it before sending and steps it back when that request fails. A
 * response whose status is 1 goes to the matching success callback; any other status or a
 * transport error goes to failLoad. Once release has run, view is null and responses are dropped.
 */
package com.melvovan.special.activities.credits_rank;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.CreditRankEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CreditRanksPresenterImpl implements CreditRanksContract.CreditRanksPresenter {
    private CreditRanksContract.CreditRanksView view;

    private int page = 1;

    public CreditRanksPresenterImpl(CreditRanksContract.CreditRanksView view) {
        this.view = view;
    }

    /**
     * 请求第一页
     */
    public void requestFirstPage() {
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.CREDIT_RANK_LIST);
        params.addBodyParameter("page", "" + page);
        // Gson needs the TypeToken to keep the generic Result<CreditRankEntity> type when parsing
        // the response.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CreditRankEntity>>() {
            @Override
            protected void onSuccess(Result<CreditRankEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoad(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorString) {
                if (view != null) {
                    view.failLoad(errorString);
                }
            }
        }, new TypeToken<Result<CreditRankEntity>>() {
        }.getType());
    }

    /**
     * 请求下一页
     */
    public void requestNextPage() {
        RequestParams params = RequestFactory.createParams(ApiUrls.CREDIT_RANK_LIST);
        // Pre-increment: from page 1 this sends 2 and leaves page at 2. If it fails, page drops
        // back to 1, so the next pull-up asks for 2 again; the page > 1 check keeps the counter
        // from going below 1.
        params.addBodyParameter("page", "" + ++page);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CreditRankEntity>>() {
            @Override
            protected void onSuccess(Result<CreditRankEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        if (page > 1) {
                            --page;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorString) {
                if (page > 1) {
                    --page;
                }
                if (view != null) {
                    view.failLoad(errorString);
                }
            }
        }, new TypeToken<Result<CreditRankEntity>>() {
        }.getType());
    }

    /**
     * 刷新
     */
    public void requestRefresh() {
        // Same request as the first page, but routed to successRefresh, which ends the pull
        // gesture.
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.CREDIT_RANK_LIST);
        params.addBodyParameter("page", "" + page);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CreditRankEntity>>() {
            @Override
            protected void onSuccess(Result<CreditRankEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorString) {
                if (view != null) {
                    view.failLoad(errorString);
                }
            }
        }, new TypeToken<Result<CreditRankEntity>>() {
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
