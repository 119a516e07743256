/*
 * Fetches the discover-game list from the server one page at a time and reports each outcome to a
 * bound view. All three entry points share one page counter: the first load and the refresh set it
 * to 1, and load-more advances it before sending and rolls it back if that request fails. Every
 * response is read as a status-wrapped list. Status 1 goes to the matching success callback, and
 * any other status or a transport failure goes to failLoad. Once release clears the view,
 * responses are dropped.
 */
package com.melvovan.special.activities.discovergame;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.DiscoverGameEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import java.util.List;

import org.xutils.http.RequestParams;

public class DiscoverGamePresenter implements DiscoverGameContract.Presenter {
    private DiscoverGameContract.View view;
    /**
     * Last page number requested; starting at 1 makes the first load-more ask for page 2.
     */
    private int page = 1;

    public DiscoverGamePresenter(DiscoverGameContract.View view) {
        this.view = view;
    }

    /**
     * Resets paging and posts page 1; only status 1 reaches successLoad, any other status passes
     * the whole Result object to failLoad.
     */
    public void loadFirstPage() {
        page = 1;
        RequestParams request = RequestFactory.create(ApiUrls.DISCOVER_GAME_LIST);
        request.addBodyParameter("page",""+page);
        // The anonymous TypeToken subclass passes the full generic type
        // Result<List<DiscoverGameEntity>> to the post call; a plain class literal would lose the
        // list element type through erasure.
        PrivateRequest.getInstance().post(request, new ResultCallback<Result<List<DiscoverGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<DiscoverGameEntity>> result) {
                // The response can arrive after release, so a null view means the result is
                // ignored.
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoad(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) {
                    view.failLoad(result);
                }
            }
        }, new TypeToken<Result<List<DiscoverGameEntity>>>() {}.getType());
    }

    /**
     * Same request as loadFirstPage, but results go to successRefresh so the view can tell a
     * pull-to-refresh apart from the initial load.
     */
    public void refreshData() {
        page = 1;
        RequestParams request = RequestFactory.create(ApiUrls.DISCOVER_GAME_LIST);
        request.addBodyParameter("page",""+page);
        PrivateRequest.getInstance().post(request, new ResultCallback<Result<List<DiscoverGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<DiscoverGameEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) {
                    view.failLoad(result);
                }
            }
        }, new TypeToken<Result<List<DiscoverGameEntity>>>() {}.getType());
    }

    public void loadMoreData() {
        RequestParams request = RequestFactory.create(ApiUrls.DISCOVER_GAME_LIST);
        // The counter is advanced before sending and the value captured: with page at 2 it becomes
        // 3 and requestPage is 3, so the callback knows which page it asked for.
        final int requestPage = ++page;
        request.addBodyParameter("page",""+requestPage);
        PrivateRequest.getInstance().post(request, new ResultCallback<Result<List<DiscoverGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<DiscoverGameEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // Rolls back only if no later request has moved the counter; page 3
                        // returns to 2, so the next load-more asks for page 3 again.
                        if (page == requestPage) {
                            page = requestPage - 1;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                // Same rollback for transport failures, done before the view check so the counter
                // is corrected even after release.
                if (page == requestPage) {
                    page = requestPage - 1;
                }
                if (view != null) {
                    view.failLoad(result);
                }
            }
        }, new TypeToken<Result<List<DiscoverGameEntity>>>() {}.getType());
    }
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

}
