/*
 * Loads a paged list of teacher gym classes from TEACHER_GYM_CLASS_LIST and hands each page to the
 * view. All three loads post the page number as a string body parameter and share one pageIndex:
 * loadFirstPage and refreshList reset it to 1 and differ only in which success callback they call,
 * while loadNextPage advances it. Status 1 delivers result.data, any other status passes the whole
 * Result to failLoad, and a transport error passes its message. After release the view is null, so
 * late responses are dropped.
 */
package com.melvovan.special.activities.test_query_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.TeacherGymClassResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class TeacherGymClassListPresenter implements TeacherGymClassContract.TeacherGymClassContractPresenter {

    private TeacherGymClassContract.TeacherGymClassContractView view;
    /**
     * Page last requested, counting from 1. It is the only paging state, so what loadNextPage asks
     * for depends on what earlier loads left here.
     */
    private int pageIndex = 1;

    public TeacherGymClassListPresenter(TeacherGymClassContract.TeacherGymClassContractView view) {
        this.view = view;
    }

    public void loadFirstPage() {
        // Reset before the request is built, so the body sends page 1 even after several
        // loadNextPage calls.
        pageIndex = 1;
        final RequestParams params = RequestFactory.create(ApiUrls.TEACHER_GYM_CLASS_LIST);
        params.addBodyParameter("page", pageIndex + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<TeacherGymClassResponse>>>() {
            @Override
            protected void onSuccess(Result<List<TeacherGymClassResponse>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadList(result.data);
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
        }, new TypeToken<Result<List<TeacherGymClassResponse>>>() {
        }.getType());
    }

    public void refreshList() {
        pageIndex = 1;
        final RequestParams params = RequestFactory.create(ApiUrls.TEACHER_GYM_CLASS_LIST);
        params.addBodyParameter("page", pageIndex + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<TeacherGymClassResponse>>>() {
            @Override
            protected void onSuccess(Result<List<TeacherGymClassResponse>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        // The request is the same as in loadFirstPage; only this callback differs,
                        // which lets the view treat a refresh differently from an initial load.
                        view.successRefresh(result.data);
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
        }, new TypeToken<Result<List<TeacherGymClassResponse>>>() {
        }.getType());
    }

    /**
     * pageIndex advances before the request and goes back if the request fails. Only
     * loadFirstPage or refreshList set it back to 1. Example: after pages 1 and 2, this sends page
     * 3.
     */
    public void loadNextPage() {
        final RequestParams params = RequestFactory.create(ApiUrls.TEACHER_GYM_CLASS_LIST);
        params.addBodyParameter("page", (++pageIndex) + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<TeacherGymClassResponse>>>() {
            @Override
            protected void onSuccess(Result<List<TeacherGymClassResponse>> result) {
                if (view != null) {
                    // Status 1 is success; any other status passes the whole result to failLoad
                    // after undoing the page increment.
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // The guard keeps pageIndex at 1 or above. For example, a rejected page 3
                        // leaves pageIndex at 2, so the next loadNextPage asks for page 3 again.
                        if (pageIndex > 1) pageIndex--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // Unlike the status branch, this rollback runs even when the view has been
                // released, so pageIndex is restored whether or not a view is attached.
                if (pageIndex > 1) pageIndex--;
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<TeacherGymClassResponse>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Nulling the view is what makes every pending callback above skip its view call. The null
        // check means a repeated release does nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
