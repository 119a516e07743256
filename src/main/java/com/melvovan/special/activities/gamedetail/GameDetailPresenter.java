/*
 * Sends the game-detail requests for a screen and routes each reply back to it. Every method
 * builds form parameters for one endpoint and sends them through the shared PrivateRequest
 * instance. In the callback, a status of 1 is reported as success and any other value as failure.
 * Replies reach the screen only while the view field is set; release() clears it, so later
 * callbacks are dropped.
 */
package com.melvovan.special.activities.gamedetail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.EnterGame;
import com.melvovan.special.entity.response.GameDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class GameDetailPresenter implements GameDetailContract.Presenter {
    /**
     * Set in the constructor and cleared only by release(). Every callback reads it, so it decides
     * whether results reach the screen.
     */
    private GameDetailContract.View view;

    public GameDetailPresenter(GameDetailContract.View view) {
        this.view = view;
    }

    public void loadGameDetail(long gameId) {
        RequestParams params = RequestFactory.build(ApiUrls.GAME_DETAIL);
        // Ids are sent as decimal strings, so a gameId of 42 becomes "42".
        params.addBodyParameter("game_id", gameId + "");
        // The TypeToken passed at the end carries the full generic type Result<GameDetail>, which
        // erasure would otherwise lose, so the reply's data is parsed with its real type.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<GameDetail>>() {
            @Override
            protected void onSuccess(Result<GameDetail> data) {
                if (view != null) {
                    // A parsed reply with any status other than 1 goes to failLoad as the whole
                    // Result. A transport failure passes only the error text.
                    if (data.status == 1) {
                        view.successGetGameDetail(data.data);
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<GameDetail>>() {
        }.getType());
    }

    public void checkPassword(long gameId, String password) {
        RequestParams params = RequestFactory.build(ApiUrls.CHECK_GAME_PASSWORD);
        params.addBodyParameter("game_id", gameId + "");
        params.addBodyParameter("password", password);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successCheckPassword();
                    } else {
                        view.failCheckPassword(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    // Unlike the other methods, a failed request is reported through
                    // failCheckPassword with null, so the view must handle a missing Result.
                    view.failCheckPassword(null);
                }
            }
        },  new TypeToken<Result>(){}.getType());
    }

    /**
     * 进入游戏
     * @param type 进入类型
     */
    public void enterGame(long gameId, int type) {
        RequestParams params = RequestFactory.build(ApiUrls.ENTER_GAME);
        params.addBodyParameter("game_id", gameId + "");
        params.addBodyParameter("type", type + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<EnterGame>>() {
            @Override
            protected void onSuccess(Result<EnterGame> data) {
                if (view != null) {
                    if (data.status == 1) {
                        // The parsed EnterGame payload is not passed on; only the success signal
                        // reaches the view.
                        view.successEnterGame();
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<EnterGame>>() {
        }.getType());
    }

    public void leaveGame(long gameId) {
        RequestParams params = RequestFactory.build(ApiUrls.LEAVE_GAME);
        params.addBodyParameter("game_id", gameId + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result data) {
                if (view != null) {
                    if (data.status == 1) {
                        view.successLeaveGame();
                    } else {
                        view.failLoad(data);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            // The collection request runs only on the first release, because view is already null
            // on any later call.
            System.gc();
        }
    }
}
