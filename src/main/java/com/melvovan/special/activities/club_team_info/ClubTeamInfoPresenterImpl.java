/*
 * Sends the team detail and exit-team requests and routes each outcome back to the view. Both
 * methods build form parameters for an API URL and send them through DeployRequest with a Gson
 * TypeToken for the Result wrapper. They branch on result.status: 1 is success, and any other
 * value is reported through failLoad(result) and then through that request's own failure callback.
 * A failure that yields no parsed Result reaches only failLoad(info). release clears the view,
 * after which callbacks from requests still in flight are dropped.
 */
package com.melvovan.special.activities.club_team_info;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.ClubTeamInfoResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ClubTeamInfoPresenterImpl implements ClubTeamInfoContract.ClubTeamInfoPresenter {

    /**
     * Cleared by release; each callback checks it before doing anything.
     */
    private ClubTeamInfoContract.ClubTeamInfoView view;

    public ClubTeamInfoPresenterImpl(ClubTeamInfoContract.ClubTeamInfoView view) {
        this.view = view;
    }

    /**
     * 加载详情
     *
     * @param clubId 俱乐部id
     */
    public void loadDetail(String clubId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CLUB_TEAM_INFO);
        params.addBodyParameter("club_id", clubId);
        // The anonymous TypeToken subclass keeps the generic type so Gson can parse data as
        // ClubTeamInfoResponse.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<ClubTeamInfoResponse>>() {
            @Override
            protected void onSuccess(Result<ClubTeamInfoResponse> result) {
                if (view == null) {
                    return;
                }
                if (result.status == 1) {
                    // data may be null even when status is 1; the activity treats that case as the
                    // empty state.
                    view.successLoadDetail(result.data);
                } else {
                    view.failLoad(result);
                    // Both calls run, generic failure handling first, then the detail-specific
                    // callback, which on the activity closes the screen.
                    view.failLoadDetail(result);
                }
            }

            @Override
            protected void onFailure(String info) {
                if (view != null) {
                    // A request that never produced a parsed Result skips failLoadDetail, so the
                    // activity does not close automatically.
                    view.failLoad(info);
                }
            }
        }, new TypeToken<Result<ClubTeamInfoResponse>>() {
        }.getType());
    }

    /**
     * 队员退出队伍
     *
     * @param team_id 队伍id
     * @param club_id 俱乐部id
     */
    public void exitTeam(String team_id, String club_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.EXIT_CLUB_TEAM);
        params.addBodyParameter("team_id", team_id);
        params.addBodyParameter("club_id", club_id);
        // Uses the raw Result type, since only status is read here.
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view == null) {
                    return;
                }
                if (result.status == 1) {
                    view.successExit(result);
                } else {
                    view.failLoad(result);
                    view.failExit(result);
                }
            }

            @Override
            protected void onFailure(String info) {
                if (view != null) {
                    view.failLoad(info);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        // Nulling the view lets pending callbacks return early instead of updating a finished
        // activity.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
