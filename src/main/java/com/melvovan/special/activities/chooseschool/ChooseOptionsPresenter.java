/*
 * Fetches academy, major or class lists for ChooseActivity and hands each result to the bound
 * view. Each load method builds request parameters from an ApiUrls endpoint and sends them through
 * the shared PrivateRequest. The response is parsed into a Result of the given generic type.
 * Status 1 goes to the matching success callback; any other status or a request failure goes to
 * failLoad. Once release has nulled the view, all replies are ignored.
 */
package com.melvovan.special.activities.chooseschool;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.AcademyInfo;
import com.melvovan.special.entity.response.Classes;
import com.melvovan.special.entity.response.Major;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class ChooseOptionsPresenter implements ChooseContract.ChooseContractPresenter {

    /**
     * Every callback checks this field first, so replies that arrive after release go nowhere.
     */
    private ChooseContract.ChooseContractView view;

    public ChooseOptionsPresenter(ChooseContract.ChooseContractView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Only the first call does anything, because later calls find view already null.
        if (view != null) {
            view = null;
            System.gc();
        }
    }


    /**
     * 加载学院列表
     */
    public void loadAcademies(long schoolId, int role) {
        // Sends school_id and role as strings. Unlike the major and class calls, the academy list
        // sits one level down, inside AcademyInfo.academy_list.
        RequestParams params = RequestFactory.createParams(ApiUrls.ACADEMY_LIST);
        params.addBodyParameter("school_id", schoolId + "");
        params.addBodyParameter("role", role + "");
        // The trailing TypeToken gives the full generic type, Result of AcademyInfo, so the reply
        // can be parsed into it.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<AcademyInfo>>() {
            @Override
            protected void onSuccess(Result<AcademyInfo> result) {
                if (view != null) {
                    // A status other than 1 passes the whole Result to failLoad. Network-level
                    // failures further down pass only a message string.
                    if (result.status == 1) {
                        view.successLoadAcademy(result.data.academy_list);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<AcademyInfo>>() {
        }.getType());
    }

    /**
     * 加载专业列表
     */
    public void loadMajors(long academyId) {
        // Only academy_id is sent, and result.data is itself the major list passed to the view.
        RequestParams params = RequestFactory.createParams(ApiUrls.MAJOR_LIST);
        params.addBodyParameter("academy_id", academyId + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<Major>>>() {
            @Override
            protected void onSuccess(Result<List<Major>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMajor(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<List<Major>>>() {
        }.getType());
    }


    /**
     * 加载班级列表
     */
    public void loadClasses(long majorId) {
        // Only major_id is sent, and result.data is itself the class list. The status handling
        // matches the other two loads.
        RequestParams params = RequestFactory.createParams(ApiUrls.CLASS_LIST);
        params.addBodyParameter("major_id", majorId + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<Classes>>>() {
            @Override
            protected void onSuccess(Result<List<Classes>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadClasses(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<List<Classes>>>() {
        }.getType());
    }
}
