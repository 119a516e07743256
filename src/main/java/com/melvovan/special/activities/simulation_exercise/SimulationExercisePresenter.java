/*
 * Fetches pages of simulation exercise items from one list endpoint and passes each reply to the
 * view. All three loaders post a "page" body parameter and parse the reply as a Result holding a
 * list. Status 1 calls the view's matching success method; any other status calls failLoad with
 * the Result, and a transport failure calls failLoad with its message. pageIndex is the only state
 * they share: loadFirstPage and refresh reset it to 1, and loadNextPage advances it. Every reply
 * checks view for null first, so replies that arrive after release are dropped.
 */
package com.melvovan.special.activities.simulation_exercise;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.SimulationExerciseListItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SimulationExercisePresenter implements SimulationExerciseContract.Presenter {
    private SimulationExerciseContract.View view;
    /**
     * The 1-based number of the last page requested.
     */
    private int pageIndex = 1;

    public SimulationExercisePresenter(SimulationExerciseContract.View view) {
        this.view = view;
    }

    public void loadFirstPage() {
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.SIMULATION_EXERCISE_LIST);
        params.addBodyParameter("page", pageIndex + "");
        // The anonymous TypeToken subclass keeps the full generic type Result of List of items,
        // which Gson needs to build typed list elements.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<SimulationExerciseListItem>>>() {
            @Override
            protected void onSuccess(Result<List<SimulationExerciseListItem>> result) {
                if (view != null) {
                    // Only status 1 counts as success; any other status hands the whole Result to
                    // failLoad.
                    if (result.status == 1) {
                        view.successLoadList(result.data);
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
        }, new TypeToken<Result<List<SimulationExerciseListItem>>>() {
        }.getType());
    }

    public void loadNextPage() {
        RequestParams params = RequestFactory.createParams(ApiUrls.SIMULATION_EXERCISE_LIST);
        // Pre-increment: after page 2 has loaded, the index becomes 3 and "3" is sent.
        params.addBodyParameter("page", (++pageIndex) + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<SimulationExerciseListItem>>>() {
            @Override
            protected void onSuccess(Result<List<SimulationExerciseListItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // Rolls back the advance. For example, a failed request for page 3 returns
                        // the index to 2, so the next attempt asks for page 3 again.
                        if (pageIndex > 1) pageIndex--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The rollback runs before the view check, so the index is restored even after
                // release.
                if (pageIndex > 1) pageIndex--;
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<SimulationExerciseListItem>>>() {
        }.getType());
    }

    /**
     * Sends the same first-page request as loadFirstPage but reports through successRefresh, which
     * also closes the refresh indicator.
     */
    public void refresh() {
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.SIMULATION_EXERCISE_LIST);
        params.addBodyParameter("page", pageIndex + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<SimulationExerciseListItem>>>() {
            @Override
            protected void onSuccess(Result<List<SimulationExerciseListItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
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
        }, new TypeToken<Result<List<SimulationExerciseListItem>>>() {
        }.getType());
    }


    @Override
    public void release() {
        // Dropping the view turns every pending reply into a no-op, because each callback checks
        // view for null.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
