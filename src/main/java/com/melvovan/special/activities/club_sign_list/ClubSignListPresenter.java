/*
 * Fetches a club's sign-in tasks page by page from ApiUrls.CLUB_SIGN_LIST and passes each outcome
 * to the view. loadFirstPage and refreshPage both reset pageIndex to 1 and differ only in which
 * success callback they call, while loadNextPage advances pageIndex. A response with status 1
 * counts as success and its data goes to the view even when null or empty; any other status, or a
 * transport failure, goes to failLoad. After release the view is null and the callbacks deliver
 * nothing.
 */
package com.melvovan.special.activities.club_sign_list;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ClubSignListEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import java.util.List;

import org.xutils.http.RequestParams;

public class ClubSignListPresenter implements ClubSignListContract.Presenter {
    private ClubSignListContract.View view;
    /**
     * 1-based number of the last page requested, shared by all three loaders.
     */
    private int pageIndex = 1;

    public ClubSignListPresenter(ClubSignListContract.View view) {
        this.view = view;
    }

    public void loadFirstPage(String clubId) {
        // Resetting here makes a following loadNextPage ask for page 2.
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.CLUB_SIGN_LIST);
        params.addBodyParameter("club_id", "" + clubId);
        params.addBodyParameter("page", "" + pageIndex);

        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ClubSignListEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ClubSignListEntity>> result) {
                if (view != null) {
                    // The view decides what a null or empty data list means.
                    if (result.status == 1) {//首次加载成功
                        view.successLoadList(result.data);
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
        }, new TypeToken<Result<List<ClubSignListEntity>>>() {
        }.getType());
    }

    public void refreshPage(String clubId) {
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.CLUB_SIGN_LIST);
        params.addBodyParameter("page", "" + pageIndex);
        params.addBodyParameter("club_id", "" + clubId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ClubSignListEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ClubSignListEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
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
        }, new TypeToken<Result<List<ClubSignListEntity>>>() {
        }.getType());
    }

    public void loadNextPage(String clubId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CLUB_SIGN_LIST);
        // Pre-increment advances the index before sending, and it goes back if the request
        // fails.
        params.addBodyParameter("page", "" + (++pageIndex));
        params.addBodyParameter("club_id", "" + clubId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<ClubSignListEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ClubSignListEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // E.g. at page 2 a request for page 3 gets a non-1 status: pageIndex goes
                        // back to 2, so the next pull asks for page 3 again.
                        if (pageIndex > 1) pageIndex--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                // Rolled back before the view check, so the count is kept right even after
                // release.
                if (pageIndex > 1) pageIndex--;
                if (view != null) {
                    view.failLoad(message);
                }
            }
        }, new TypeToken<Result<List<ClubSignListEntity>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Dropping the view turns later callbacks into no-ops, so no response touches the activity
        // after release.
        if (view != null) {
            view = null;
            System.gc();
        }

    }
}
