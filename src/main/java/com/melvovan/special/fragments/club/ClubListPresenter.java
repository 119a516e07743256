/*
 * Loads pages of clubs from the server and hands them to the club list view. Each load method
 * posts to the category-1 URL when category is 1 and to the default URL otherwise, sending the
 * page number as the "page" body parameter. A result with status 1 goes to the matching success
 * callback; any other status, and any transport error, goes to failLoad. pageIndex is the state
 * the calls share: first-page and refresh loads reset it to 1, and a next-page load advances it.
 * Callbacks skip the view once release has cleared it.
 */
package com.melvovan.special.fragments.club;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.ClubEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import java.util.List;

import org.xutils.http.RequestParams;

public class ClubListPresenter implements ClubListContract.PresenterContract {
    private ClubListContract.ViewContract view;
    /**
     * 1-based; holds the number of the last page requested.
     */
    private int pageIndex = 1;

    public ClubListPresenter(ClubListContract.ViewContract view) {
        this.view = view;
    }

    public void loadFirstPage(int category) {
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(category == 1 ? ApiUrls.CLUB_LIST_CATEGORY_1 : ApiUrls.CLUB_LIST_DEFAULT);
        params.addBodyParameter("page", "" + pageIndex);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<ClubEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ClubEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onFirstPageLoaded(result.data);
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
        }, new TypeToken<Result<List<ClubEntity>>>() {
        }.getType());
    }

    public void refreshPage(int category) {
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(category == 1 ? ApiUrls.CLUB_LIST_CATEGORY_1 : ApiUrls.CLUB_LIST_DEFAULT);
        params.addBodyParameter("page", "" + pageIndex);
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<ClubEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ClubEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onRefreshLoaded(result.data);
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
        }, new TypeToken<Result<List<ClubEntity>>>() {
        }.getType());
    }

    public void loadNextPage(int category) {
        RequestParams params = RequestFactory.createParams(category == 1 ? ApiUrls.CLUB_LIST_CATEGORY_1 : ApiUrls.CLUB_LIST_DEFAULT);
        // Advanced before sending, so back-to-back calls ask for successive pages.
        pageIndex++;
        params.addBodyParameter("page", "" + pageIndex);
        // Kept so that a failure rolls pageIndex back only if no other call has moved it in the
        // meantime. Starting from 2, this call asks for page 3; if it fails while pageIndex is
        // still 3 it goes back to 2, but if a refresh has set it to 1 it stays at 1.
        final int requestedPage = pageIndex;
        DeployRequest.getInstance().post(params, new ResultCallback<Result<List<ClubEntity>>>() {
            @Override
            protected void onSuccess(Result<List<ClubEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onMoreLoaded(result.data);
                    } else {
                        if (pageIndex == requestedPage) {
                            pageIndex--;
                        }
                        view.failLoad(result);
                    }
                }

            }

            @Override
            protected void onFailure(String errorMsg) {
                if (pageIndex == requestedPage) {
                    pageIndex--;
                }
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<List<ClubEntity>>>() {
        }.getType());
    }


    @Override
    public void release() {
        // After view is cleared, every pending callback skips the view.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
