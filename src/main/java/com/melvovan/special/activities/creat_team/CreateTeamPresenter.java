/*
 * Runs the two network steps of team creation on top of the group-loading presenter it extends.
 * uploadCover sends a local image through OssUploadManager and reports the resulting location, or
 * null on error, to the view's successUploadCover. createTeam posts the team fields and reports
 * the parsed reply to successCreateTeam or failLoad. The view is held in teamView, and every
 * callback checks it for null, so once release() clears it, late replies are dropped.
 */
package com.melvovan.special.activities.creat_team;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.activities.choose_club_group.ClubChooseGroupPresenter;
import com.melvovan.special.entity.ClubTeamInviteCode;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.OssUploadManager;
import com.melvovan.special.utils.oss.UploadListener;

import org.xutils.http.RequestParams;

/**
 * 创建队伍
 */
public class CreateTeamPresenter extends ClubChooseGroupPresenter implements CreateTeamContract.CreateTeamCallback {

    private CreateTeamContract.CreateTeamView teamView;

    public CreateTeamPresenter(CreateTeamContract.CreateTeamView view) {
        super(view);
        teamView = view;
    }

    /**
     * An empty path starts no task and produces no callback. The view hears back only when the
     * relevant string is present: onUploaded needs a non-empty endPath and onError a non-empty
     * message; otherwise the view gets no callback.
     */
    public void uploadCover(String coverPath) {
        if (!UrlStringUtils.hasEmptyValue(coverPath)) {
            OssUploadManager.getInstance().createTask(coverPath, 7, new UploadListener() {
                @Override
                public void onUploaded(String startPath, String endPath) {
                    if (UrlStringUtils.allPresent(endPath)) {
                        LogUtils.log(endPath.toString());
                        if (null != teamView)
                            teamView.successUploadCover(endPath);
                    }
                }

                @Override
                public void onError(String message) {
                    if (UrlStringUtils.allPresent(message)) {
                        LogUtils.log(message);
                        if (null != teamView)
                            teamView.successUploadCover(null);
                    }
                }
            });
        }
    }

    public void createTeam(String coverPath, String teamName,
                           String slogan, String matchId,
                           String clubId) {
        RequestParams r = RequestFactory.create(ApiUrls.CREATE_TEAM);
        // "" + coverPath sends the text "null" when coverPath is null; the other fields are passed
        // unchanged.
        r.addBodyParameter("team_img", "" + coverPath);
        r.addBodyParameter("team_name", teamName);
        r.addBodyParameter("club_id", clubId);
        r.addBodyParameter("slogan", slogan);
        r.addBodyParameter("match_id", matchId);
        // The TypeToken carries the generic Result<ClubTeamInviteCode> type, which a plain class
        // literal cannot express, so the reply is parsed into that type.
        DeployRequest.getInstance().send(r, new ResultCallback<Result<ClubTeamInviteCode>>() {
            @Override
            protected void onSuccess(Result<ClubTeamInviteCode> inviteCodeResult) {
                if (null != teamView) {
                    // Only status 1 counts as success; any other status is passed whole to
                    // failLoad(Result).
                    if (inviteCodeResult.status == 1) {
                        teamView.successCreateTeam(inviteCodeResult);
                    } else {
                        teamView.failLoad(inviteCodeResult);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (null != teamView) {
                    teamView.failLoad(message);
                }
            }
        }, new TypeToken<Result<ClubTeamInviteCode>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (null != teamView) {
            teamView = null;
            System.gc();
        }
    }
}
