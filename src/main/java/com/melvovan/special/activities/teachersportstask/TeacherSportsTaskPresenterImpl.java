/*
 * Fetches the sports task list from the server for the list screen and reports back to its view.
 * loadTasks and refreshTasks send the same request, the task list URL with type set to 1. They
 * differ only in which success method of the view they call. A result with status 1 hands over its
 * task_list; any other status, or a transport failure, goes to one of the view's failLoad
 * overloads. After release drops the view, replies that still arrive are ignored.
 */
package com.melvovan.special.activities.teachersportstask;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TeacherSportsTaskList;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TeacherSportsTaskPresenterImpl implements TeacherSportsTaskContract.TeacherSportsTaskPresenter {

    /**
     * Null once release has run; every callback checks it before use.
     */
    private TeacherSportsTaskContract.TeacherSportsTaskView view;

    public TeacherSportsTaskPresenterImpl(TeacherSportsTaskContract.TeacherSportsTaskView view) {
        this.view = view;
    }

    public void loadTasks() {
        RequestParams params = RequestFactory.create(ApiUrls.TEACHER_SPORTS_TASK_LIST);
        params.addBodyParameter("type", "1");
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<TeacherSportsTaskList>>() {
            @Override
            protected void onSuccess(Result<TeacherSportsTaskList> result) {
                // Only status 1 counts as success; for example, a reply with status 0 goes to
                // failLoad(result), and its data is never read.
                if (result.status == 1) {
                    if (view != null) {
                        view.successLoadSportTask(result.data.task_list);
                    }
                } else if (view != null) {
                    view.failLoad(result);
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

    public void refreshTasks() {
        RequestParams params = RequestFactory.create(ApiUrls.TEACHER_SPORTS_TASK_LIST);
        params.addBodyParameter("type", "1");
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<TeacherSportsTaskList>>() {
            @Override
            protected void onSuccess(Result<TeacherSportsTaskList> result) {
                if (view != null) {
                    if (result.status == 1) {
                        // Same outcomes as loadTasks, but success is reported through the refresh
                        // callback.
                        view.successRefreshLoadSportTask(result.data.task_list);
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
        }, new TypeToken<Result<TeacherSportsTaskList>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Only acts while a view is attached, so a second call does nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
