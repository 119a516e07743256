/*
 * Requests the sports task list from TEACHER_SPORTS_TASK_LIST, with the body parameter type set to
 * 2, and hands the result to the view. A status of 1 delivers response.data.task_list. Any other
 * status passes the whole Result to failLoad, and a request failure passes the message string
 * instead. release drops the view, after which responses that arrive later reach no view.
 */
package com.melvovan.special.activities.teachersportsalltask;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeacherSportsTaskList;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TeacherSportsAllTaskPresenter implements TeacherSportsAllTaskContract.Presenter {

    private TeacherSportsAllTaskContract.View view;

    public TeacherSportsAllTaskPresenter(TeacherSportsAllTaskContract.View view) {
        this.view = view;
    }

    public void loadSportTasks() {
        RequestParams params = RequestFactory.create(ApiUrls.TEACHER_SPORTS_TASK_LIST);
        params.addBodyParameter("type","2");
        // The TypeToken carries the full generic type, so the response can be parsed as
        // Result<TeacherSportsTaskList>.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<TeacherSportsTaskList>>() {
            @Override
            protected void onSuccess(Result<TeacherSportsTaskList> response) {
                // The view is null once release has run, and the response is then discarded.
                if (view != null) {
                    if (response.status == 1) {
                        view.successLoadSportTask(response.data.task_list);
                    } else {
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<TeacherSportsTaskList>>() {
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
