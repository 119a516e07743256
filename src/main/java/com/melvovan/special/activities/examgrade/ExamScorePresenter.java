/*
 * Fetches one paper's score detail and reports it to the view. requestExamScore posts the request
 * and decodes the reply as Result<ExamScoreDetail>. It then calls successGetExamScore when status
 * is 1, and otherwise calls failLoad with the result or the error message. release drops the view
 * so late replies are ignored.
 */
package com.melvovan.special.activities.examgrade;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.ExamScoreDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ExamScorePresenter implements ExamScoreContract.Presenter {

    private ExamScoreContract.View view;

    public ExamScorePresenter(ExamScoreContract.View view) {
        this.view = view;
    }

    public void requestExamScore(String paperId) {
        RequestParams requestParams = RequestFactory.createRequestParams(ApiUrls.EXAM_SCORE);
        // A missing or empty paperId sends the request with no paper_id parameter rather than
        // failing here.
        if (UrlStringUtils.allPresent(paperId))
            requestParams.addBodyParameter("paper_id", paperId);
        DeployRequest.getInstance().post(requestParams, new ResultCallback<Result<ExamScoreDetail>>() {
            @Override
            protected void onSuccess(Result<ExamScoreDetail> result) {
                if (view != null) {
                    // A reply that arrives but has any status other than 1 is passed to failLoad
                    // with the whole result, so the view can use the server's response.
                    if (result.status == 1) {
                        view.successGetExamScore(result.data);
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
        }, new TypeToken<Result<ExamScoreDetail>>() {
        }.getType());
    }


    @Override
    public void release() {
        // After release, view is null, so the null checks in both callbacks drop any reply that is
        // still in flight.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
