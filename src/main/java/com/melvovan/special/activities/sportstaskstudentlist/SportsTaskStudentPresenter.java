/*
 * Fetches a sports task's student list from the server and turns it into the entity the list
 * screen shows. loadStudentList and refreshStudentList send the same taskId request and differ
 * only in which success callback they call. Both send statuses other than 1 and transport failures
 * to failLoad. buildStudentEntity hides students that match a locally stored grade upload for the
 * task, lowers the displayed count to match, and replaces the task's students in the database with
 * the full server list. release() clears the shared view reference, so later responses are
 * dropped.
 */
package com.melvovan.special.activities.sportstaskstudentlist;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SportsTaskStudentEntity;
import com.melvovan.special.entity.upload.UploadGradeTask;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 学生列表PRESENTER
 */

public class SportsTaskStudentPresenter implements SportsTaskStudentListContract.Presenter {

    private SportsTaskStudentListContract.View view;

    public SportsTaskStudentPresenter(SportsTaskStudentListContract.View view) {
        this.view = view;
    }


    /**
     * Only a status 1 response is built into an entity. The built entity may be null, which the
     * screen treats as an empty list.
     */
    public void loadStudentList(final int sportsTaskId) {
        RequestParams requestParams = RequestFactory.createRequest(ApiUrls.SPORTS_TASK_STUDENT_URL);
        requestParams.addBodyParameter("taskId", sportsTaskId + "");
        TypeToken<Result<SportsTaskStudentEntity>> typeToken = new TypeToken<Result<SportsTaskStudentEntity>>() {
        };

        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<SportsTaskStudentEntity>>() {
            @Override
            protected void onSuccess(Result<SportsTaskStudentEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        SportsTaskStudentEntity entity = buildStudentEntity(sportsTaskId, result);

                        view.successLoadSportsTaskStudentList(entity);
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
        }, typeToken.getType());
    }

    /**
     * Sends the same request as loadStudentList. Only the view callback differs, which lets the
     * screen reset its selection on a refresh.
     */
    public void refreshStudentList(final int sportsTaskId) {
        RequestParams requestParams = RequestFactory.createRequest(ApiUrls.SPORTS_TASK_STUDENT_URL);
        requestParams.addBodyParameter("taskId", sportsTaskId + "");
        TypeToken<Result<SportsTaskStudentEntity>> typeToken = new TypeToken<Result<SportsTaskStudentEntity>>() {
        };

        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<SportsTaskStudentEntity>>() {
            @Override
            protected void onSuccess(Result<SportsTaskStudentEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        SportsTaskStudentEntity entity = buildStudentEntity(sportsTaskId, result);

                        view.successRefreshSportsTaskStudentList(entity);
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
        }, typeToken.getType());
    }


    private SportsTaskStudentEntity buildStudentEntity(int sportsTaskId, Result<SportsTaskStudentEntity> result) {
        SportsTaskStudentEntity entity = null;
        // A null result, null data or an empty student_list skips the filtering and the database
        // writes, and the method returns null.
        if (result != null && result.data != null && !SignRegionPicker.isEmpty(result.data.student_list)) {
            //过滤有本地记录的学生
            List<UploadGradeTask> uploadGradeTasks = GreenDaoManager.getInstance().queryUploadGradeTasks(sportsTaskId);
            boolean uploadGradeTaskEmpty = SignRegionPicker.isEmpty(uploadGradeTasks);

            //存储实际删除重复任务的学生数量 用于最终总数显示
            int actualDelTaskCount = 0;

            ArrayList<SportsTaskStudent> studentArrayList = new ArrayList<>();
            entity = new SportsTaskStudentEntity();
            int size = result.data.student_list.size();
            for (int i = 0; i < size; i++) {
                SportsTaskStudent sportsTaskStudent = result.data.student_list.get(i);
                // Each server student is stamped with the task id and the current user id before
                // it is stored.
                sportsTaskStudent.taskId = sportsTaskId;
                sportsTaskStudent.teacherId = AppPrefs.getUserId();
                if (!uploadGradeTaskEmpty) {

                    int tasksSize = uploadGradeTasks.size();
                    for (int j = 0; j < tasksSize; j++) {

                        UploadGradeTask gradeTask = uploadGradeTasks.get(j);
                        // A uid match sets status 5 and counts the student once, because the inner
                        // loop stops at the first match.
                        if (gradeTask.uid == sportsTaskStudent.uid) {

                            sportsTaskStudent.status = 5;
                            actualDelTaskCount++;
                            break;
                        }
                    }
                }

                // Only students whose status is 0 are shown. A status 5 set above, or any nonzero
                // status from the server, drops the student from the displayed list.
                if (sportsTaskStudent.status == 0) {
                    studentArrayList.add(sportsTaskStudent);
                }
            }


            entity.student_list = studentArrayList;
            entity.total_count = result.data.total_count;
            // Only the locally matched students are subtracted. For example, student_count 40 with
            // 3 matches gives 37, while total_count is copied unchanged.
            entity.student_count = result.data.student_count - actualDelTaskCount;

            //存储全部学生数据库
            GreenDaoManager.getInstance().deleteSportsTaskStudents(sportsTaskId);
            GreenDaoManager.getInstance().insertSportsTaskStudents(result.data.student_list);
        } else {
            if (view != null) {
                entity = null;
            }
        }
        return entity;
    }


    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }


}
