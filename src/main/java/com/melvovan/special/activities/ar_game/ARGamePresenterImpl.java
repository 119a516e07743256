/*
 * Loads AR game categories for the view. With no network, it first reads categories cached by
 * GreenDaoManager. If that cache is empty, it falls back to the network request. A network
 * response with status 1 is passed to the view and then saved to the cache, so later offline loads
 * can use it. release drops the view, so network callbacks that arrive later are ignored.
 */
package com.melvovan.special.activities.ar_game;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.entity.response.HomeSort;
import com.melvovan.special.entity.response.HomeSortList;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ARGamePresenterImpl implements ARGameContract.ARGamePresenter {
    private ARGameContract.ARGameView view;

    public ARGamePresenterImpl(ARGameContract.ARGameView view) {
        this.view = view;
    }

    public void loadSorts() {

        // The network check uses the application context from AppContext, not the view.
        Context context = com.melvovan.special.common.AppContext.getContext();
        boolean active = NetworkUtils.isNetworkAvailable(context);
        if (!active) {
            // no network: try the cached categories first
            loadSortsFromCache();
            return;
        }
        loadSortsFromNetwork();
    }

    private void loadSortsFromCache() {
        // When the cached list is non-empty, it is wrapped in a new HomeSortList and delivered
        // synchronously. When it is null or empty, the network request is tried even though no
        // network was detected, and its failure callback reports the outcome.
        List<HomeSort> sorts = GreenDaoManager.getInstance().queryHomeSorts();
        if (sorts != null && sorts.size() > 0) {
            HomeSortList sortList = new HomeSortList();
            sortList.category = sorts;
            // Unlike the network callbacks, this path calls the view without a null check.
            view.successLoadSort(sortList);
        } else {
            loadSortsFromNetwork();
        }
    }

    private void loadSortsFromNetwork() {
        RequestParams params = RequestFactory.createParams(ApiUrls.AR_GAME_CATEGORY);

        PrivateRequest.getInstance().send(params,
                new ResultCallback<Result<HomeSortList>>() {
                    @Override
                    protected void onSuccess(Result<HomeSortList> result) {
                        if (view != null) {
                            if (result.status == 1) {
                                // The view is updated before the categories are written to the
                                // cache.
                                view.successLoadSort(result.data);
                                saveSorts(result.data);
                            } else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        if (view != null) {
                            view.failLoad(errorMessage);
                        }
                    }
                }, new TypeToken<Result<HomeSortList>>() {
                }.getType());
    }

    private void saveSorts(HomeSortList list) {
        // Writes the category list of a successful response to local storage for use when offline.
        GreenDaoManager.getInstance().insertHomeSorts(list.category);
    }

    @Override
    public void release() {
        // Clears the view reference so that later network callbacks do nothing. A second call has
        // no effect.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
