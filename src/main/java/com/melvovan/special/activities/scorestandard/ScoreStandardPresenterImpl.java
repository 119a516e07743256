/*
 * Fetches the scoring standard list with one request and reports it to the view. Status 1 passes
 * result.data to successLoad, while any other status or a transport failure goes to failLoad. The
 * view may be null after release, so each callback checks it first.
 */
package com.melvovan.special.activities.scorestandard;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.StandardScore;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ScoreStandardPresenterImpl implements ScoreStandardContract.ScoreStandardPresenter {

    /**
     * Sent as the page parameter. Nothing in this class changes it, so every request asks for page
     * 1.
     */
    private int page = 1;
    private ScoreStandardContract.ScoreStandardView view;


    public ScoreStandardPresenterImpl(ScoreStandardContract.ScoreStandardView view) {
        this.view = view;
    }

    public void loadData() {
        requestStandards();
    }

    private void requestStandards() {

        RequestParams params = RequestFactory.createParams(ApiUrls.SCORE_STANDARD_LIST);
        params.addBodyParameter("page", "" + page);

        DeployRequest.getInstance().send(params,new ResultCallback<Result<List<StandardScore>>>() {
            @Override
            protected void onSuccess(Result<List<StandardScore>> result) {
                if (null == view)
                    return;

                if (1 == result.status) {
                    // result.data is passed as is, so a null list reaches the view, which shows it
                    // as empty.
                    view.successLoad(result.data);
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (null == view)
                    return;
                view.failLoad(errorMsg);
            }
        }, new TypeToken<Result<List<StandardScore>>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (null != view) {
            view = null;
            System.gc();
        }
    }
}
