/*
 * Fetches the detail of one sports task for a teacher screen: loadSportTaskDetail posts the task
 * id to the detail endpoint and hands the parsed reply to the view, and release detaches the view.
 * The view field is the only shared state, and each callback checks it for null first, so replies
 * that arrive after release do nothing.
 */
package com.melvovan.special.activities.teachersportstaskdetail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeacherSportsTaskDetailEntity;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TeacherSportsTaskDetailPresenter implements TeacherSportsTaskDetailContract.TeacherSportsTaskDetailPresenter {

    private TeacherSportsTaskDetailContract.TeacherSportsTaskDetailView view;

    public TeacherSportsTaskDetailPresenter(TeacherSportsTaskDetailContract.TeacherSportsTaskDetailView view) {
        this.view = view;
    }

    public void loadSportTaskDetail(int taskID) {
        RequestParams params = RequestFactory.createParams(ApiUrls.TEACHER_SPORTS_TASK_DETAIL);
        // The int is sent as its decimal text, so taskID 42 becomes the body field taskId=42.
        params.addBodyParameter("taskId", taskID + "");

        // The TypeToken passed after the callback carries the full generic type
        // Result<TeacherSportsTaskDetailEntity>, which Java erasure would otherwise lose when Gson
        // parses the reply.
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<TeacherSportsTaskDetailEntity>>() {
            @Override
            protected void onSuccess(Result<TeacherSportsTaskDetailEntity> result) {
                if (view != null) {
                    // Status 1 counts as success, and only the nested task_detail is passed on;
                    // any other status hands the whole Result to failLoad.
                    if (result.status == 1) {
                        view.successLoadSportTaskDetail(result.data.task_detail);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    // Transport or parse failures reach the view as a plain message string rather
                    // than a Result.
                    view.failLoad(msg);
                }
            }

        }, new TypeToken<Result<TeacherSportsTaskDetailEntity>>() {
        }.getType());
    }

    @Override
    public void release() {
        if(view != null){
            view = null;
            System.gc();
        }
    }
}
