/*
 * Fetches a club's detail and its team groups over HTTP and hands each outcome to the view passed
 * at construction. Each load builds request parameters for its URL, sends them through the shared
 * DeployRequest instance, and has the reply parsed into a Result of the type given by the
 * TypeToken. A reply with status 1 passes its data to the matching success method. Any other
 * status, or a transport failure, goes to failLoad. release drops the view, after which late
 * replies are ignored.
 */
package com.melvovan.special.activities.club_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.ClubDetailResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeamGroupResponse;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ClubDetailPresenterImpl implements ClubDetailContract.ClubDetailPresenter {

    int page = 1;
    private ClubDetailContract.ClubDetailView view;

    public ClubDetailPresenterImpl(ClubDetailContract.ClubDetailView view) {
        this.view = view;
    }

    public void loadClubDetail(String club_id) {
        // page is reset to 1 before every detail load, so this request always sends "1".
        page = 1;
        RequestParams params = RequestFactory.create(ApiUrls.CLUB_DETAIL);
        params.addBodyParameter("club_id", club_id);
        params.addBodyParameter("page", page + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<ClubDetailResponse>>() {
            @Override
            protected void onSuccess(Result<ClubDetailResponse> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadDetail(result.data);
                    } else {
                        // The whole Result goes to failLoad here, whereas onFailure below passes
                        // only a message string.
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result<ClubDetailResponse>>() {
        }.getType());
    }

    public void loadTeamGroups(String club_id){
        RequestParams params = RequestFactory.create(ApiUrls.CLUB_TEAM_GROUP);
        // Concatenating with "" turns a null club_id into the text "null".
        params.addBodyParameter("club_id", club_id+"");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<TeamGroupResponse>>>() {
            @Override
            protected void onSuccess(Result<List<TeamGroupResponse>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successGetTeamGroup(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result<List<TeamGroupResponse>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // After this, every callback's view check fails, so replies that arrive later reach no
        // one.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
