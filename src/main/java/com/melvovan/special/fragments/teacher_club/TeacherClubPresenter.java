/*
 * Fetches the teacher-club list page by page for a category and reports each reply to the view.
 * The category chooses between two endpoints, and each request posts a page body parameter. The
 * first-page and refresh calls reset the counter to 1, while load-more advances it and steps it
 * back on a failed request or a non-1 status. A reply with status 1 passes its data list to the
 * matching success callback; anything else goes to failLoad. After release the view is null, and
 * late replies are dropped.
 */
package com.melvovan.special.fragments.teacher_club;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.TeacherClubEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class TeacherClubPresenter implements TeacherClubContract.Presenter {

    /**
     * Starts at 1, so a load-more sent before any first-page call asks for page 2.
     */
    private int currentPage = 1;
    private TeacherClubContract.View view;

    public TeacherClubPresenter(TeacherClubContract.View view) {
        this.view = view;
    }

    public void loadFirstPage(int category) {
        currentPage = 1;
        // category 1 picks CLUB_LIST_CATEGORY_ONE; every other value, 0 included, uses
        // CLUB_LIST_DEFAULT.
        RequestParams requestParams = RequestFactory.createParams(category == 1 ? ApiUrls.CLUB_LIST_CATEGORY_ONE : ApiUrls.CLUB_LIST_DEFAULT);
        requestParams.addBodyParameter("page", currentPage + "");
        // The reply's data is the club list itself; the TypeToken keeps the full generic type so
        // Gson can build TeacherClubEntity items.
        DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<List<TeacherClubEntity>>>() {
            @Override
            protected void onSuccess(Result<List<TeacherClubEntity>> rawResult) {
                if (view != null) {
                    if (rawResult.status == 1) {
                        view.showClubs(rawResult.data);
                    } else {
                        view.failLoad(rawResult);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<List<TeacherClubEntity>>>(){}.getType());
    }

    /**
     * Sends the same request as loadFirstPage; only the success callback differs, which lets the
     * fragment finish the pull animation.
     */
    public void refreshClubs(int category) {
        currentPage = 1;
        RequestParams requestParams = RequestFactory.createParams(category == 1 ? ApiUrls.CLUB_LIST_CATEGORY_ONE : ApiUrls.CLUB_LIST_DEFAULT);
        requestParams.addBodyParameter("page", currentPage + "");
        DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<List<TeacherClubEntity>>>() {
            @Override
            protected void onSuccess(Result<List<TeacherClubEntity>> rawResult) {
                if (view != null) {
                    if (rawResult.status == 1) {
                        view.onRefreshSuccess(rawResult.data);
                    } else {
                        view.failLoad(rawResult);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<List<TeacherClubEntity>>>(){}.getType());
    }

    public void loadMoreClubs(int category) {
        RequestParams requestParams = RequestFactory.createParams(category == 1 ? ApiUrls.CLUB_LIST_CATEGORY_ONE : ApiUrls.CLUB_LIST_DEFAULT);
        // Pre-increment: after page 1, this asks for page 2, and currentPage goes back to 1 if
        // the request fails.
        requestParams.addBodyParameter("page", ++currentPage + "");
        DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<List<TeacherClubEntity>>>() {
            @Override
            protected void onSuccess(Result<List<TeacherClubEntity>> rawResult) {
                if (view != null) {
                    if (rawResult.status == 1) {
                        view.onLoadMoreSuccess(rawResult.data);
                    } else {
                        // Undoes the increment so a retry asks for the same page; the check keeps
                        // the counter at 1 or above.
                        if (currentPage > 1) currentPage--;
                        view.failLoad(rawResult);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                // Unlike the status path, this restores the counter even after the view is
                // released.
                if (currentPage > 1) currentPage--;
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<List<TeacherClubEntity>>>(){}.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
