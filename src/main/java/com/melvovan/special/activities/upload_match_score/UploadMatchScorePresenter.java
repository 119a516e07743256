/*
 * Sends one score upload and reports the outcome to the view. Seven body fields are built from
 * UploadMatchInfo, and the request goes out through the shared DeployRequest. A reply with status
 * 1 goes to successUploadMatchScore; other statuses and request errors go to failLoad. After
 * release() clears the view, any callbacks that arrive later are dropped by the null checks.
 */
package com.melvovan.special.activities.upload_match_score;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.UploadMatchInfo;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class UploadMatchScorePresenter implements UploadMatchScoreContract.Presenter {
    private UploadMatchScoreContract.View view;

    public UploadMatchScorePresenter(UploadMatchScoreContract.View view) {
        this.view = view;
    }

    public void uploadMatchScore(UploadMatchInfo uploadMatchInfo) {
        RequestParams params = RequestFactory.create(ApiUrls.UPLOAD_MATCH_SCORE);
        // Each value is turned into a String by concatenation before it is added as a body
        // parameter.
        params.addBodyParameter("match_info_id",""+uploadMatchInfo.match_info_id);
        params.addBodyParameter("member_id",""+uploadMatchInfo.member_id);
        params.addBodyParameter("team_id",""+uploadMatchInfo.team_id);
        params.addBodyParameter("team_id_one",""+uploadMatchInfo.team_id_one);
        params.addBodyParameter("team_id_two",""+uploadMatchInfo.team_id_two);
        params.addBodyParameter("score_one",""+uploadMatchInfo.score_one);
        params.addBodyParameter("score_two",""+uploadMatchInfo.score_two);
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // A view released while the request is in flight makes this callback do nothing.
                if (null != view) {
                    // Only status 1 counts as success; any other status is handed back as a
                    // failure together with the full result.
                    if (result.status == 1) {
                        view.successUploadMatchScore(result);
                    }else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (null != view) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result>(){}.getType());
    }

    /**
     * Clears the view only if one is set; after that, request callbacks no longer reach the
     * screen.
     */
    @Override
    public void release() {
        if (view!=null){
            view=null;
            System.gc();
        }
    }
}
