/*
 * Sends the feed detail screen's requests through DeployRequest and reports each outcome to the
 * View. A result with status 1 goes to the matching success callback, any other status goes to
 * failLoad(Result), and request failures go to failLoad(String). page tracks the comment page
 * across calls: loadDetail resets it to 1, and loadMoreComments advances it and rolls it back on
 * failure. release drops the view, so every later callback is ignored.
 */
package com.melvovan.special.activities.feeddetail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.feed.FeedCommentAddResult;
import com.melvovan.special.entity.feed.FeedDetailEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class FeedSocialPresenter implements FeedDetailContract.Presenter {

    /**
     * Set to null by release; every callback checks it before delivering.
     */
    private FeedDetailContract.View view;
    /**
     * Last comment page requested; shared by loadDetail and loadMoreComments.
     */
    private int page = 1;

    public FeedSocialPresenter(FeedDetailContract.View view) {
        this.view = view;
    }

    /**
     * Resets to page 1 so that later load-more requests continue from page 2.
     */
    public void loadDetail(long id) {
        page = 1;
        RequestParams params = RequestFactory.create(ApiUrls.FEED_DETAIL);
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("page", "" + page);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<FeedDetailEntity>>() {

            @Override
            protected void onSuccess(Result<FeedDetailEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onDetailLoaded(result.data);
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
        }, new TypeToken<Result<FeedDetailEntity>>() {
        }.getType());
    }

    /**
     * The feed id goes out as statuses_id and the content is sent as given; the helper has already
     * trimmed it.
     */
    public void addComment(long feedId, String comment) {
        RequestParams params = RequestFactory.create(ApiUrls.FEED_COMMENT_ADD);
        params.addBodyParameter("statuses_id", "" + feedId);
        params.addBodyParameter("content", comment);
        DeployRequest.getInstance().send(params, new ResultCallback<Result<FeedCommentAddResult>>() {

            @Override
            protected void onSuccess(Result<FeedCommentAddResult> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onCommentAdded(result.data);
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
        }, new TypeToken<Result<FeedCommentAddResult>>() {
        }.getType());
    }

    /**
     * courseId is joined into a string, so a null course id is sent as the text "null".
     */
    public void deleteFeed(long feedId, String courseId) {
        RequestParams params = RequestFactory.create(ApiUrls.FEED_DELETE);
        params.addBodyParameter("id", "" + feedId);
        params.addBodyParameter("course_id", "" + courseId);
        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {

            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onDeleted(result);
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
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * Pre-increments before sending. After loadDetail, page 1 becomes 2 here; if the request
     * fails, page drops back to 1, so a retry asks for page 2 again. The rollback never goes below
     * 1.
     */
    public void loadMoreComments(long feedId) {
        RequestParams params = RequestFactory.create(ApiUrls.FEED_DETAIL);
        params.addBodyParameter("id", "" + feedId);
        params.addBodyParameter("page", "" + ++page);

        DeployRequest.getInstance().send(params, new ResultCallback<Result<FeedDetailEntity>>() {

            @Override
            protected void onSuccess(Result<FeedDetailEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onMoreComments(result.data);
                    } else {
                        if (page > 1) {
                            --page;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (page > 1) {
                    --page;
                }
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<FeedDetailEntity>>() {
        }.getType());
    }

    /**
     * Shares its endpoint with cancelTop; only the type parameter differs (1 here, 2 there).
     */
    public void setTop(long id, String course_id) {
        RequestParams params = RequestFactory.create(ApiUrls.FEED_TOP);
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("course_id", "" + course_id);
        params.addBodyParameter("type", "" + 1);

        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {

            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onTopSet(result);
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
        }, new TypeToken<Result>() {
        }.getType());
    }


    /**
     * Same request as setTop but with type 2; success reaches onTopCanceled.
     */
    public void cancelTop(long id, String course_id) {
        RequestParams params = RequestFactory.create(ApiUrls.FEED_TOP);
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("course_id", "" + course_id);
        params.addBodyParameter("type", "" + 2);

        DeployRequest.getInstance().send(params, new ResultCallback<Result>() {

            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onTopCanceled(result);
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
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * After this, every pending response is dropped. System.gc is only a request to the runtime.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
