/*
 * Sends the requests for one circle status, covering its detail pages, comments, reports and
 * praise, and passes each answer to the view. loadDetail and loadMoreDetail share the page
 * counter: the first resets it to 1 and shows the page, the second raises it and appends. Every
 * other call is independent and builds one request from RequestFactory parameters. In each
 * callback, status 1 calls the matching view method, while any other status or a transport failure
 * goes to failLoad.
 */
package com.melvovan.special.activities.circledetail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.activities.socialdetail.ReportPresenterImpl;
import com.melvovan.special.entity.article.CommentAddResult;
import com.melvovan.special.entity.circle.CircleDetailEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * Presenter for one circle status. circleView holds the same view that is passed to
 * ReportPresenterImpl, and every call goes through PrivateRequest.
 */
public class CirclePresenterImpl extends ReportPresenterImpl implements CircleContract.CirclePresenter {
    /**
     * Null after release, and each callback here checks it before use.
     */
    private CircleContract.CircleView circleView;
    /**
     * Last detail page asked for. Only loadDetail and loadMoreDetail read or change it.
     */
    private int page = 1;

    public CirclePresenterImpl(CircleContract.CircleView view) {
        super(view);
        this.circleView = view;
    }

    public void loadDetail(long id) {
        // Starting over at 1 means the next loadMoreDetail asks for page 2.
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_DETAIL);
        params.addBodyParameter("statusesId", id + "");
        params.addBodyParameter("page", "" + page);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CircleDetailEntity>>() {

            @Override
            protected void onSuccess(Result<CircleDetailEntity> result) {
                if (circleView != null) {
                    if (result.status == 1) {
                        circleView.showDetail(result.data);
                    } else {
                        circleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (circleView != null)
                    circleView.failLoad(message);
            }

        }, new TypeToken<Result<CircleDetailEntity>>() {
        }.getType());

    }

    /**
     * The three numbers are sent as decimal text and content is passed as given. On success the
     * view gets the CommentAddResult parsed from the reply.
     */
    public void addComment(int type, long statusesId, long commentId, String content) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_ADD_COMMENT);
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("statusesId", "" + statusesId);
        params.addBodyParameter("commentId", "" + commentId);
        params.addBodyParameter("content", content);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CommentAddResult>>() {

            @Override
            protected void onSuccess(Result<CommentAddResult> result) {
                if (circleView != null) {
                    if (result.status == 1) {
                        circleView.showCommentAdded(result.data);
                    } else {
                        circleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (circleView != null)
                    circleView.failLoad(message);
            }

        }, new TypeToken<Result<CommentAddResult>>() {
        }.getType());
    }

    /**
     * reported is never sent. The callback keeps it and hands it back to onCommentReported, so the
     * view gets the same flag it asked with.
     */
    public void reportComment(long statusesId, long commentId, boolean reported, String reason) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_REPORT_COMMENT);
        params.addBodyParameter("statusesId", "" + statusesId);
        params.addBodyParameter("commentId", "" + commentId);
        params.addBodyParameter("reason", "" + reason);
        // The raw Result type is used because no payload is read here, only status and the result
        // object itself.
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {

            @Override
            protected void onSuccess(Result result) {
                if (circleView != null) {
                    if (result.status == 1) {
                        circleView.onCommentReported(result, reported);
                    } else {
                        circleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (circleView != null)
                    circleView.failLoad(message);
            }

        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * As with comments, reported stays local and only reason and the status id reach the server.
     */
    public void reportStatus(long statusesId, boolean reported, String reason) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_REPORT_STATUS);
        params.addBodyParameter("statusesId", "" + statusesId);
        params.addBodyParameter("reason", "" + reason);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {

            @Override
            protected void onSuccess(Result result) {
                if (circleView != null) {
                    if (result.status == 1) {
                        circleView.onStatusReported(result, reported);
                    } else {
                        circleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (circleView != null)
                    circleView.failLoad(message);
            }

        }, new TypeToken<Result>() {
        }.getType());
    }

    public void loadMoreDetail(long statusesId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_DETAIL);
        params.addBodyParameter("statusesId", statusesId + "");
        // Raised before sending, so after loadDetail (page 1) this asks for page 2.
        params.addBodyParameter("page", "" + (++page));
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CircleDetailEntity>>() {

            @Override
            protected void onSuccess(Result<CircleDetailEntity> result) {
                if (circleView != null) {
                    if (result.status == 1) {
                        circleView.appendDetail(result.data);
                    } else {
                        // A rejected page is rolled back so a retry asks for it again; for
                        // example, failed page 3 returns the counter to 2. The guard keeps it at 1
                        // or above.
                        if (page > 1) {
                            page--;
                        }
                        circleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                // A transport failure also steps back, even when the view is already released, so
                // the counter points at the last page asked for before this one.
                if (page > 1) {
                    page--;
                }
                if (circleView != null)
                    circleView.failLoad(message);
            }

        }, new TypeToken<Result<CircleDetailEntity>>() {
        }.getType());
    }

    /**
     * type is sent to the server and also handed back to onPraiseSuccess, so the view receives the
     * same value it asked with.
     */
    public void praiseStatus(long statusesId, int type) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_PRAISE);
        params.addBodyParameter("statusesId", statusesId + "");
        params.addBodyParameter("type", type + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {

            @Override
            protected void onSuccess(Result result) {
                if (circleView != null) {
                    if (result.status == 1) {
                        circleView.onPraiseSuccess(result, type);
                    } else {
                        circleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (circleView != null)
                    circleView.failLoad(message);
            }

        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * Mirrors praiseStatus against CIRCLE_UNPRAISE, and type is passed back to onUnpraiseSuccess
     * in the same way.
     */
    public void unpraiseStatus(long statusesId, int type) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_UNPRAISE);
        params.addBodyParameter("statusesId", statusesId + "");
        params.addBodyParameter("type", type + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {

            @Override
            protected void onSuccess(Result result) {
                if (circleView != null) {
                    if (result.status == 1) {
                        circleView.onUnpraiseSuccess(result, type);
                    } else {
                        circleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (circleView != null)
                    circleView.failLoad(message);
            }

        }, new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        // Only circleView is cleared here. Later callbacks in this class then do nothing.
        if (circleView != null) {
            circleView = null;
            // System.gc only requests a collection, so it gives no guarantee about when the old
            // view is freed.
            System.gc();
        }
    }

}
