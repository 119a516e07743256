/*
 * Fetches the match list page by page from the MATCH_LIST endpoint and passes each outcome to the
 * attached view. First-page and refresh requests both reset pageIndex to 1 and differ only in
 * which success callback they call. loadMore advances pageIndex and rolls it back on failure, so
 * the same page is requested again next time. A status other than 1 is reported through
 * failLoad(Result), and a request failure through failLoad(String). After release the view is null
 * and late responses are dropped.
 */
package com.melvovan.special.activities.competition_activity;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.MatchBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class MatchesPresenterImpl implements MatchesContract.MatchesPresenter {
    /**
     * The page last requested. Pages start at 1, and the value is sent as a string body parameter.
     */
    private int pageIndex = 1 ;
    private MatchesContract.MatchesView view ;

    public MatchesPresenterImpl(MatchesContract.MatchesView view) {
        this.view = view ;
    }

    public void loadFirstPage() {
        pageIndex = 1 ;
        RequestParams params = RequestFactory.createParams(ApiUrls.MATCH_LIST) ;
        params.addBodyParameter("page",pageIndex+"");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MatchBean>>() {
            @Override
            protected void onSuccess(Result<MatchBean> result) {
                if(view != null) {
                    if (result.status == 1) {
                        view.successLoadList(result.data.articleList);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if(view != null) {
                    view.failLoad(msg);
                }
            }
        },new TypeToken<Result<MatchBean>>(){}.getType());
    }



    public void refreshList() {
        pageIndex = 1 ;
        RequestParams params = RequestFactory.createParams(ApiUrls.MATCH_LIST) ;
        params.addBodyParameter("page",pageIndex+"");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MatchBean>>() {
            @Override
            protected void onSuccess(Result<MatchBean> result) {
                if(view != null) {
                    if (result.status == 1) {
                        view.successRefreshList(result.data.articleList);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if(view != null) {
                    view.failLoad(msg);
                }
            }
        },new TypeToken<Result<MatchBean>>(){}.getType());
    }

    public void loadMore() {
        RequestParams params = RequestFactory.createParams(ApiUrls.MATCH_LIST) ;
        // Pre-increment: after the first page (1) this sends page 2, and pageIndex stays at 2 if
        // the request succeeds.
        params.addBodyParameter("page",++pageIndex+"");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MatchBean>>() {
            @Override
            protected void onSuccess(Result<MatchBean> result) {
                if(view != null) {
                    if (result.status == 1) {
                        view.successLoadMoreList(result.data.articleList);
                    } else {
                        // Undoes the increment so the next pull retries the same page: a failed
                        // page 2 sets pageIndex back to 1.
                        if(pageIndex > 1) pageIndex -- ;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The rollback runs before the view check, so the counter is restored even after
                // release.
                if(pageIndex > 1) pageIndex -- ;
                if(view != null) {
                    view.failLoad(msg);
                }
            }
        },new TypeToken<Result<MatchBean>>(){}.getType());
    }


    @Override
    public void release() {
        // Every callback checks view for null, so clearing the reference here stops results from
        // reaching a destroyed screen.
        if(view != null) {
            view = null ;
            System.gc() ;
        }
    }
}
