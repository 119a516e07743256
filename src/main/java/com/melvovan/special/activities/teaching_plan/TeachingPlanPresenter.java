/*
 * Loads the plan categories of one course for the teaching-plan screen. loadTeachingPlans posts
 * course_id to the list endpoint and passes the parsed Result to the view, and release drops the
 * view so replies that arrive later are ignored. Both callbacks check the view for null before
 * use.
 */
package com.melvovan.special.activities.teaching_plan;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.TeachingPlan;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class TeachingPlanPresenter implements TeachingPlanContract.Presenter {

    private TeachingPlanContract.TeachingPlanView view;

    public TeachingPlanPresenter(TeachingPlanContract.TeachingPlanView view) {
        this.view = view;
    }

    public void loadTeachingPlans(String courseId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.TEACHING_PLAN_LIST);
        // String concatenation sends a null courseId as the text "null" rather than leaving the
        // field out.
        params.addBodyParameter("course_id", "" + courseId);

        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<TeachingPlan>>>() {
            @Override
            protected void onSuccess(Result<List<TeachingPlan>> result) {
                if (view != null) {
                    // Status 1 passes the list through as it is; the activity shows the empty
                    // state for an empty list.
                    if (result.status == 1) {
                        view.successLoad(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    // Transport or parse failures reach the view as a message string rather than a
                    // Result.
                    view.failLoad(msg);
                }
            }

        }, new TypeToken<Result<List<TeachingPlan>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // After this, both callbacks see a null view and drop any pending reply.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
