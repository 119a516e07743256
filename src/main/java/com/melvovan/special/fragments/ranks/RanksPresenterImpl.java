/*
 * Fetches a game's rank list by posting its game id and type to one of two endpoints chosen by
 * sort, then reports the parsed result to the view. loadRanks and refreshRanks build the same
 * request and differ only in which view callback gets a successful result. After release the view
 * is null, so responses that arrive later are dropped.
 */
package com.melvovan.special.fragments.ranks;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.RanksList;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class RanksPresenterImpl implements RanksContract.RanksPresenter {

    /**
     * Set in the constructor and nulled by release; every callback checks it before use.
     */
    private RanksContract.RanksView view;

    public RanksPresenterImpl(RanksContract.RanksView view) {
        this.view = view;
    }

    /**
     * The fragments pass sort and type as int, and they are widened to long here. Both body values
     * are sent as decimal strings, so a game_id of 42 goes out as "42".
     */
    public void loadRanks(long game_sort, long type, long game_id) {
        RequestParams params;
        // sort 2 has its own endpoint; any other sort uses the default one
        if (game_sort == 1L) {
            params = RequestFactory.createParams(ApiUrls.RANK_LIST);
        } else if (game_sort == 2L) {
            params = RequestFactory.createParams(ApiUrls.SECOND_SORT_RANK_LIST);
        } else {
            params = RequestFactory.createParams(ApiUrls.RANK_LIST);
        }
        params.addBodyParameter("game_id", game_id + "");
        params.addBodyParameter("type", type + "");
        // The TypeToken carries the generic Result<RanksList> type that the response is parsed
        // into.
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<RanksList>>() {
            @Override
            protected void onSuccess(Result<RanksList> data) {
                if (view != null) {
                    // A response whose status is not 1 or that has no data counts as a
                    // failure. Every other response goes to onRanksLoaded.
                    if (data.status != 1 || data.data == null) {
                        view.failLoad(data);
                    } else {
                        // rank_list may still be null or empty; the fragments show their no-data
                        // state in that case.
                        view.onRanksLoaded(data.data.rank_list);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<RanksList>>() {
        }.getType());

    }

    /**
     * Sends the same request as loadRanks, so the view can tell a refresh answer from an initial
     * one by the callback it receives.
     */
    public void refreshRanks(long game_sort, long type, long game_id) {
        RequestParams params;
        if (game_sort == 1L) {
            params = RequestFactory.createParams(ApiUrls.RANK_LIST);
        } else if (game_sort == 2L) {
            params = RequestFactory.createParams(ApiUrls.SECOND_SORT_RANK_LIST);
        } else {
            params = RequestFactory.createParams(ApiUrls.RANK_LIST);
        }
        params.addBodyParameter("game_id", game_id + "");
        params.addBodyParameter("type", type + "");
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<RanksList>>() {
            @Override
            protected void onSuccess(Result<RanksList> data) {
                if (view != null) {
                    // Uses the same failure rule as loadRanks: status not 1 or no data.
                    if (data.status != 1 || data.data == null) {
                        view.failLoad(data);
                    } else {
                        view.onRanksRefreshed(data.data.rank_list);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<RanksList>>() {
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
