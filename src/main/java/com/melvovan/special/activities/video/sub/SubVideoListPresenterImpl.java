/*
 * Fetches pages of sub-categories for one category id from the SUB_VIDEO_LIST endpoint and reports
 * them to the view. loadFirstPage and loadRefresh reset the shared page counter to 1. loadNextPage
 * advances the counter before sending and steps it back when the page fails. A result with status
 * 1 goes to the matching success callback, and any other status or a transport failure goes to
 * failLoad. After release the view is null, so late responses are dropped.
 */
package com.melvovan.special.activities.video.sub;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.activities.video.sub.SubVideoListContract.SubVideoListPresenter;
import com.melvovan.special.activities.video.sub.SubVideoListContract.SubVideoListView;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.SubVideoItem;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SubVideoListPresenterImpl implements SubVideoListPresenter {
    private SubVideoListView view;

    /**
     * Holds the last page requested; it starts at 1 and a rollback never takes it below 1.
     */
    private int pageNumber = 1;


    public SubVideoListPresenterImpl(SubVideoListView view) {
        this.view = view;
    }

    public void loadNextPage(String categoryId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.SUB_VIDEO_LIST);
        // Pre-increments, so from page 1 this requests page 2 and keeps 2 as the current page.
        params.addBodyParameter("page", "" + (++pageNumber));
        // String concatenation turns a null id into the text "null".
        params.addBodyParameter("id", "" + categoryId);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<SubVideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<SubVideoItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // Rolls back the increment so the next pull-up asks for the same page
                        // again; for example, a failed page 3 leaves the counter at 2.
                        if (pageNumber > 1) pageNumber--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (pageNumber > 1) pageNumber--;
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<SubVideoItem>>>() {
        }.getType());
    }

    public void loadFirstPage(String categoryId) {
        // Both first-page and refresh requests reset the counter, so the next load-more asks for
        // page 2.
        pageNumber = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.SUB_VIDEO_LIST);
        params.addBodyParameter("page", "" + pageNumber);
        params.addBodyParameter("id", "" + categoryId);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<SubVideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<SubVideoItem>> result) {

                if (view != null) {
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
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<SubVideoItem>>>() {
        }.getType());
    }

    public void loadRefresh(String categoryId) {
        pageNumber = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.SUB_VIDEO_LIST);
        params.addBodyParameter("page", "" + pageNumber);
        params.addBodyParameter("id", "" + categoryId);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<SubVideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<SubVideoItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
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
        }, new TypeToken<Result<List<SubVideoItem>>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
