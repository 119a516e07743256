/*
 * Requests pages of playing games from PLAYING_GAME_LIST and forwards each reply to the view given
 * at construction. The page number sent comes from pageIndex: loadGames uses its current value,
 * loadMoreGames raises it first and refreshGames sets it to 1. Status 1 goes to the success
 * callback for that kind of request, and any other status or a request failure goes to failLoad. A
 * failed next page also lowers pageIndex again. Once release clears the view, replies are ignored
 * apart from that page adjustment.
 */
package com.melvovan.special.activities.userplayinggame;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.PlayingGameEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class PlayingGameListPresenter implements PlayingGameContract.PlayingGamePresenter {
    private PlayingGameContract.PlayingGameView view;
    /**
     * Last page asked for. The first request sends 1, and each loadMoreGames sends one more than
     * the page before.
     */
    private int pageIndex = 1;

    public PlayingGameListPresenter(PlayingGameContract.PlayingGameView view) {
        this.view = view;
    }

    public void loadGames() {
        RequestParams params = RequestFactory.createParams(ApiUrls.PLAYING_GAME_LIST);
        params.addBodyParameter("page", pageIndex + "");
        // The anonymous TypeToken keeps the generic type Result<List<PlayingGameEntity>>, which a
        // plain class literal loses to erasure.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<PlayingGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<PlayingGameEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadGame(result.data);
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
        }, new TypeToken<Result<List<PlayingGameEntity>>>() {
        }.getType());
    }

    public void loadMoreGames() {
        RequestParams params = RequestFactory.createParams(ApiUrls.PLAYING_GAME_LIST);
        // Pre-increment, so after the first page pageIndex goes from 1 to 2 before the request is
        // built.
        params.addBodyParameter("page", (++pageIndex) + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<PlayingGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<PlayingGameEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // Step back so the next load more asks for the same page again
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                // Runs before the view check, so the count is lowered even after release. The
                // guard keeps it at 1 or above: 2 goes back to 1, but 1 stays 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<List<PlayingGameEntity>>>() {
        }.getType());
    }

    public void refreshGames() {
        // Reset before sending, so a following loadMoreGames asks for page 2.
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.PLAYING_GAME_LIST);
        params.addBodyParameter("page", pageIndex + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<PlayingGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<PlayingGameEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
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
        }, new TypeToken<Result<List<PlayingGameEntity>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Clearing the view makes every callback's null check skip the screen; a second call does
        // nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
