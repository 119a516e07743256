/*
 * Requests the game record from the server for the game-playing screen and reports back to the
 * view. downloadRecord and reloadRecord build the same request and differ only in which view
 * callback receives a successful record. On success the record is also stored through
 * GreenDaoManager. release drops the view, so callbacks arriving afterwards do nothing.
 */
package com.melvovan.special.activities.gameplaying;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.GameRecord;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class GamePlayingPresenterImpl implements GamePlayingContract.GamePlayingPresenter {

    private GamePlayingContract.GamePlayingView view;

    public GamePlayingPresenterImpl(GamePlayingContract.GamePlayingView view) {
        this.view = view;
    }

    /**
     * record_id is optional: with recordId -1 only game_id and team_id are sent; with 0 or more it
     * is added as text.
     */
    public void downloadRecord(long gameId, long teamId, long recordId) {
        RequestParams params = RequestFactory.create(ApiUrls.GAME_RECORD);
        params.addBodyParameter("game_id", gameId + "");
        params.addBodyParameter("team_id", teamId + "");
        if (recordId >= 0) {
            params.addBodyParameter("record_id", recordId + "");
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<GameRecord>>() {
            @Override
            protected void onSuccess(Result<GameRecord> t) {
                if (view != null) {
                    // Only status 1 counts as success; any other status passes the whole Result to
                    // failLoad, while transport failures pass a message string.
                    if (t.status == 1) {
                        view.successDownLoadRecord(t.data);
                        // The record is saved after the view has handled it, using the same data
                        // object.
                        saveRecord(t.data);
                    } else {
                        view.failLoad(t);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result<GameRecord>>() {
        }.getType());
    }

    public void reloadRecord(long gameId, long teamId, long recordId) {
        RequestParams params = RequestFactory.create(ApiUrls.GAME_RECORD);
        params.addBodyParameter("game_id", gameId + "");
        params.addBodyParameter("team_id", teamId + "");
        if (recordId >= 0) {
            params.addBodyParameter("record_id", recordId + "");
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<GameRecord>>() {
            @Override
            protected void onSuccess(Result<GameRecord> t) {
                if (view != null) {
                    if (t.status == 1) {
                        view.successReloadRecord(t.data);
                        saveRecord(t.data);
                    } else {
                        view.failLoad(t);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result<GameRecord>>() {
        }.getType());
    }

    private void saveRecord(GameRecord gameRecord) {
        GreenDaoManager.getInstance().insertGameRecord(gameRecord);
    }

    @Override
    public void release() {
        // Every callback checks view for null, so clearing it here silences responses that arrive
        // after release.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
