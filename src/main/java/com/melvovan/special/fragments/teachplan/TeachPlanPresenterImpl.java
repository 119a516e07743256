/*
 * Fetches one teaching-plan detail for a category id and reports it to the view it was built with.
 * release detaches that view, so responses that arrive later are dropped.
 */
package com.melvovan.special.fragments.teachplan;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.TeachPlanDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TeachPlanPresenterImpl implements TeachPlanContract.TeachPlanPresenter {
    private TeachPlanContract.TeachPlanView view;

    public TeachPlanPresenterImpl(TeachPlanContract.TeachPlanView view) {
        this.view = view;
    }

    public void requestPlan(String categoryId) {
        RequestParams params = RequestFactory.create(ApiUrls.TEACH_PLAN_DETAIL);
        params.addBodyParameter("category_id", categoryId);
        // The TypeToken keeps the full generic type Result<TeachPlanDetail> for parsing, which
        // type erasure would otherwise lose.
        DeployRequest.getInstance()
                .send(params, new ResultCallback<Result<TeachPlanDetail>>() {
                    @Override
                    protected void onSuccess(Result<TeachPlanDetail> result) {
                        if (null != view) {
                            // Status 1 means success, but its data may still be null, which the
                            // view shows as an empty plan. Any other status hands the whole result
                            // to failLoad.
                            if (result.status == 1) {
                                view.showPlan(result.data);
                            } else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String string) {
                        if (null != view)
                            view.failLoad(string);
                    }
                }, new TypeToken<Result<TeachPlanDetail>>() {
                }.getType());
    }

    @Override
    public void release() {
        // Once view is cleared, the null check in each pending callback skips its update.
        if (null != view) {
            view = null;
            System.gc();
        }
    }
}
