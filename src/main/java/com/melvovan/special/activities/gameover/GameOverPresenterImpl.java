/*
 * Sends the game-over requests on behalf of a GameOverView. loadGameOverReward posts the game and
 * record IDs and hands either the reward or a failure back to the view. loadScoreAfterShare posts
 * the game ID and reports only a successful score. Every callback rereads the view field, so
 * responses that arrive after release has set it to null are dropped.
 */
package com.melvovan.special.activities.gameover;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.GameOverReward;
import com.melvovan.special.entity.response.GetScoreAfterShare;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class GameOverPresenterImpl implements GameOverContract.GameOverPresenter {
    private GameOverContract.GameOverView view;

    public GameOverPresenterImpl(GameOverContract.GameOverView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // A second call does nothing, because view is already null.
        if (view != null) {
            view = null;
            System.gc();
        }
    }

    /**
     * The IDs are sent as decimal strings, so a gameId of 42 becomes "42". This endpoint uses the
     * key "game_id", while the share endpoint uses "gameId".
     */
    public void loadGameOverReward(long gameId, long recordId) {
        RequestParams params = RequestFactory.buildParams(ApiUrls.GAME_OVER_REWARD);
        params.addBodyParameter("game_id", gameId + "");
        params.addBodyParameter("record_id", recordId + "");

        // The TypeToken carries the full generic type that erasure removes, so the response can be
        // parsed into Result<GameOverReward>.
        PrivateRequest.getInstance().send(
                params,
                new ResultCallback<Result<GameOverReward>>() {
                    @Override
                    protected void onSuccess(Result<GameOverReward> result) {
                        if (view != null) {
                            // Only status 1 counts as success. Any other status passes the whole
                            // Result to failLoad, while a transport failure passes just the
                            // message string.
                            if (result.status == 1) {
                                view.successLoadGameOverReward(result.data);
                            } else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (view != null) {
                            view.failLoad(msg);
                        }
                    }
                },
                new TypeToken<Result<GameOverReward>>() {
                }.getType()
        );
    }

    public void loadScoreAfterShare(long gameId) {
        RequestParams params = RequestFactory.buildParams(ApiUrls.GET_SCORE_AFTER_SHARE);
        params.addBodyParameter("gameId", gameId + "");

        PrivateRequest.getInstance().send(
                params,
                new ResultCallback<Result<GetScoreAfterShare>>() {
                    @Override
                    protected void onSuccess(Result<GetScoreAfterShare> result) {
                        if (view != null) {
                            // Unlike the reward request, a status other than 1 is not reported to
                            // the view.
                            if (result.status == 1) {
                                view.successGetScore(result.data);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // a failed share reward is ignored
                        if (view == null) {
                        }
                    }
                },
                new TypeToken<Result<GetScoreAfterShare>>() {
                }.getType()
        );
    }
}
