/*
 * Uploads the linked grades of one sports task and reports the outcome to the view. The grades
 * arrive already serialized as a JSON string and are posted as resultData alongside taskId.
 */
package com.melvovan.special.activities.linkgrade;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UploadSportsGrade;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class LinkGradePresenter implements LinkGradeContract.Presenter {
    private LinkGradeContract.View view;

    public LinkGradePresenter(LinkGradeContract.View view) {
        this.view = view;
    }

    public void uploadGrades(int sportTaskId, String grades) {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.UPLOAD_SPORTS_GRADE);
        requestParams.addBodyParameter("taskId", sportTaskId + "");
        requestParams.addBodyParameter("resultData", grades);
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<UploadSportsGrade>>() {
            @Override
            protected void onSuccess(Result<UploadSportsGrade> result) {
                // Status 1 hands the whole Result to successUpload. Any other status or a
                // transport error calls failLoad and then failUpload, passing result.info or the
                // error text, so an attached view always gets one of its upload callbacks.
                if (view != null) {
                    if (result.status == 1) {
                        view.successUpload(result);
                    } else {
                        view.failLoad(result);
                        view.failUpload(result.info);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                    view.failUpload(error);
                }
            }
        }, new TypeToken<Result<UploadSportsGrade>>() {
        }.getType());
    }

    /**
     * Clearing view turns later replies into no-ops. System.gc() is only a hint.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
