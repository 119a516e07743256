/*
 * Fetches the current user's sports or administrative class for the contract view. loadUserClasses
 * picks the endpoint by class type and hands the request to one of two private loaders. Each
 * loader sends it through the shared PrivateRequest and parses it into the matching Result type. A
 * response with status 1 goes to the view's success method, while any other status or a transport
 * error goes to failLoad. Once release clears the view, later callbacks are dropped.
 */
package com.melvovan.special.activities.set_student_class;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.MyAdministrationClassResult;
import com.melvovan.special.entity.MySportsClassResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class MyClassPresenter implements MyClassContract.Presenter {

    private MyClassContract.View view;

    public MyClassPresenter(MyClassContract.View view) {
        this.view = view;
    }

    /**
     * classType 1.体育班级 2.行政班级
     */
    public void loadUserClasses(int classType){
        // Only 1 selects the sports endpoint; any other value, including 0 or 2, falls through to
        // the administrative one.
        if (classType == 1) loadSportsClass(RequestFactory.createRequestParams(ApiUrls.USER_SPORTS_CLASS));
        else loadAdministrationClass(RequestFactory.createRequestParams(ApiUrls.USER_ADMINISTRATION_CLASS));
    }

    /**
     * 体育班级
     */
    private void loadSportsClass(RequestParams params) {
        // The TypeToken passed last carries the full generic Result type, so the body parses into
        // MySportsClassResult.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MySportsClassResult>>() {
            @Override
            protected void onSuccess(Result<MySportsClassResult> data) {
                // The view is null after release, so a response that arrives after the screen is
                // gone is ignored.
                if (view != null){
                    if (data.status == 1)view.successGetUserSportsClass(data.data);
                    else view.failLoad(data);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null)view.failLoad(error);
            }
        }, new TypeToken<Result<MySportsClassResult>>(){}.getType());
    }

    /**
     * 行政班级
     */
    private void loadAdministrationClass(RequestParams params) {
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MyAdministrationClassResult>>() {
            @Override
            protected void onSuccess(Result<MyAdministrationClassResult> data) {
                if (view != null){
                    if (data.status == 1)view.successGetUserAdministrationClass(data.data);
                    else view.failLoad(data);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null)view.failLoad(error);
            }
        }, new TypeToken<Result<MyAdministrationClassResult>>(){}.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
