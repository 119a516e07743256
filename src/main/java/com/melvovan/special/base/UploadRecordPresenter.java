/*
 * Uploads one game record's ids and point status and reports the outcome to an UploadRecordView
 * until release clears it.
 */
package com.melvovan.special.base;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UpLoadGameRecordResult;
import com.melvovan.special.entity.response.UploadGameRecord;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class UploadRecordPresenter implements Releasable {
    private UploadRecordView view;

    public UploadRecordPresenter(UploadRecordView view) {
        this.view = view;
    }

    /**
     * The four record fields go into the body as they are; replies after release are dropped by
     * the null check in each callback.
     */
    public void uploadGameRecord(UploadGameRecord uploadGameRecord) {
        RequestParams params = RequestFactory.createParams(ApiUrls.uploadGameRecord);
        params.addBodyParameter("game_id", uploadGameRecord.game_id);
        params.addBodyParameter("point_id", uploadGameRecord.point_id);
        params.addBodyParameter("task_id", uploadGameRecord.task_id);
        params.addBodyParameter("point_statu", uploadGameRecord.point_statu);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<UpLoadGameRecordResult>>() {
            @Override
            protected void onSuccess(Result<UpLoadGameRecordResult> response) {
                if (view != null) {
                    // Only a status of 1 passes response.data on; anything else sends the whole
                    // Result to failLoad.
                    if (response.status == 1) {
                        UpLoadGameRecordResult data = response.data;
                        view.successUploadGameRecord(data);
                    } else {
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<UpLoadGameRecordResult>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
