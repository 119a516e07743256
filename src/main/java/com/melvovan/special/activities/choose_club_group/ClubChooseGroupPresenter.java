/*
 * Sends the two group requests for the club group screen and passes the results to the view. Each
 * request builds params from an ApiUrls entry, adds the ids as body parameters, and sends them
 * through DeployRequest with a TypeToken so the response parses into Result. A status of 1 goes to
 * the view's success callback; any other status and any transport failure go to failLoad. After
 * release drops the view, callbacks that arrive later are ignored.
 */
package com.melvovan.special.activities.choose_club_group;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeamGroupResponse;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ClubChooseGroupPresenter implements ClubChooseGroupContract.Presenter {

    private ClubChooseGroupContract.IView view;

    public ClubChooseGroupPresenter(ClubChooseGroupContract.IView view) {
        this.view = view;
    }

    public void loadTeamGroup(String clubId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.TEAM_GROUP_LIST);
        // Concatenating with an empty string sends a null id as the text "null" instead of
        // throwing.
        params.addBodyParameter("club_id", "" + clubId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<TeamGroupResponse>>>() {
            @Override
            protected void onSuccess(Result<List<TeamGroupResponse>> result) {
                if (view != null) {
                    // Only status 1 counts as success; any other status passes the whole Result to
                    // failLoad.
                    if (result.status == 1)
                        view.successGetTeamGroup(result.data);
                    else view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) view.failLoad(result);

            }
        }, new TypeToken<Result<List<TeamGroupResponse>>>() {
        }.getType());
    }

    public void changeTeamGroup(String teamId, String clubId, String match_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CHANGE_TEAM_GROUP);
        params.addBodyParameter("team_id", "" + teamId);
        params.addBodyParameter("club_id", "" + clubId);
        params.addBodyParameter("match_id", "" + match_id);
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    // The whole Result is passed on, so the activity can toast its info text.
                    if (result.status == 1) view.successChangeTeamGroup(result);
                    else view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) view.failLoad(result);

            }
        }, new TypeToken<Result>() {
        }.getType());
    }


    @Override
    public void release() {
        // With view set to null, the null checks in every callback skip responses that arrive
        // after the screen is released.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
