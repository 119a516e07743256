/*
 * Sends the requests behind class correction: fetching administrative majors with their classes,
 * fetching sports teachers, and submitting a corrected administrative or sports class. Each method
 * builds params from a fixed endpoint, sends them through the shared PrivateRequest, and parses
 * the body with a TypeToken. A status of 1 goes to the matching view success call, while any other
 * status or a transport error goes to failLoad. Once release clears the view reference, every
 * callback does nothing.
 */
package com.melvovan.special.activities.set_student_class;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.AdministrationMajorList;
import com.melvovan.special.entity.SportsTeacherList;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class StudentClassPresenter implements StudentClassContract.Presenter {

    private StudentClassContract.View view;

    public StudentClassPresenter(StudentClassContract.View view) {
        this.view = view;
    }

    /**
     * 获取行政专业&班级
     */
    public void loadAdministrationMajors() {
        RequestParams params = RequestFactory.createRequestParams(ApiUrls.ADMINISTRATION_MAJOR_LIST);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<AdministrationMajorList>>() {
            @Override
            protected void onSuccess(Result<AdministrationMajorList> data) {
                // The view may already be released when the response arrives, so each callback
                // checks it first.
                if (view != null) {
                    if (data.status == 1) view.successGetAdministrationMajor(data.data);
                    else view.failLoad(data);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) view.failLoad(error);
            }
        }, new TypeToken<Result<AdministrationMajorList>>() {
        }.getType());
    }

    /**
     * 获取体育老师
     */
    public void loadSportsTeachers() {
        RequestParams params = RequestFactory.createRequestParams(ApiUrls.SPORTS_TEACHER_LIST);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SportsTeacherList>>() {
            @Override
            protected void onSuccess(Result<SportsTeacherList> data) {
                if (view != null) {
                    // Unwraps SportsTeacherList so the view receives only its teacher_list.
                    if (data.status == 1) view.successGetSportsTeacher(data.data.teacher_list);
                    else view.failLoad(data);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) view.failLoad(error);
            }
        }, new TypeToken<Result<SportsTeacherList>>() {
        }.getType());
    }

    /**
     * 校正行政班级
     */
    public void checkStudentClass(int majorId, int classId) {
        RequestParams params = RequestFactory.createRequestParams(ApiUrls.CHECK_ADMINISTRATION_CLASS);
        // Both ids are sent as form body strings; for example, majorId 12 and classId 3 become
        // major_id=12 and class_id=3.
        params.addBodyParameter("major_id", majorId + "");
        params.addBodyParameter("class_id", classId + "");
        // The success body is parsed as a raw Result because only its status is used; the view's
        // successCheckClass carries no data.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result data) {
                if (view != null) {
                    if (data.status == 1) view.successCheckClass();
                    else view.failLoad(data);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) view.failLoad(error);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * 校正体育班级
     */
    public void checkSportsClass(int classId) {
        RequestParams params = RequestFactory.createRequestParams(ApiUrls.CHECK_SPORTS_CLASS);
        // A sports correction needs only the gym class id, sent under gym_class_id.
        params.addBodyParameter("gym_class_id", classId + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result data) {
                if (view != null) {
                    if (data.status == 1) view.successCheckClass();
                    else view.failLoad(data);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) view.failLoad(error);
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        // Nulling the view is what makes the null checks in every callback drop late responses.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
