/*
 * Loads pages of comments for one circle item from the COMMENT_LIST endpoint and passes them to
 * the view. loadComments resets the shared page counter to 1 and replaces what the view shows,
 * while loadMoreComments raises the counter first and appends. In each ResultCallback, status 1
 * counts as success and any other status or transport failure goes to failLoad. After release the
 * view is null, so any late response is dropped.
 */
package com.melvovan.special.activities.circledetail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.circle_comment.CircleCommentDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CircleCommentPresenterImpl implements CircleCommentContract.CircleCommentPresenter {
    private CircleCommentContract.CircleCommentView view;
    /**
     * Last page asked for. It is set to 1 by loadComments, raised by loadMoreComments, and stepped
     * back when a later page fails.
     */
    private int page = 1;

    public CircleCommentPresenterImpl(CircleCommentContract.CircleCommentView view) {
        this.view = view;
    }

    public void loadComments(long id) {
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.COMMENT_LIST);
        params.addBodyParameter("id", id + "");
        params.addBodyParameter("page", "" + page);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<CircleCommentDetail>>() {

            @Override
            protected void onSuccess(Result<CircleCommentDetail> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.showComments(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null)
                    view.failLoad(message);
            }

        }, new TypeToken<Result<CircleCommentDetail>>() {
        }.getType());

    }

    public void loadMoreComments(long id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.COMMENT_LIST);
        params.addBodyParameter("id", id + "");
        // The counter rises before the request goes out, so after loadComments (page 1) this call
        // sends page 2.
        params.addBodyParameter("page", "" + (++page));
        DeployRequest.getInstance().send(params, new ResultCallback<Result<CircleCommentDetail>>() {

            @Override
            protected void onSuccess(Result<CircleCommentDetail> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.appendComments(result.data);
                    } else {
                        // Rolling back lets a retry ask for the same page: a failed page 2 resets
                        // the counter to 1, and the next call sends 2 again. The guard keeps it
                        // from going below 1.
                        if (page > 1) {
                            page--;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (page > 1) {
                    page--;
                }
                if (view != null)
                    view.failLoad(message);
            }

        }, new TypeToken<Result<CircleCommentDetail>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Once view is null, every pending callback skips the view, because each one checks for
        // null first.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
