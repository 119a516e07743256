/*
 * Fetches pages of like or comment messages from the server and passes them to the view.
 * messageType 1 selects the like endpoint and any other value the comment endpoint, and each
 * request posts a "page" body parameter. loadList and refreshList reset pageNumber to 1.
 * loadMoreList increments it before sending and steps it back on failure, so the next attempt asks
 * for the same page again. Every reply checks view first, so once release() has run, late
 * responses are dropped.
 */
package com.melvovan.special.activities.circlemessage;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.CircleMessageEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.http;

import org.xutils.http.RequestParams;

public class CircleMessagePresenterImpl implements CircleMessageContract.CircleMessagePresenter{
    private CircleMessageContract.CircleMessageView view;
    /**
     * Page last requested, shared by all three load methods; it starts at 1.
     */
    private int pageNumber = 1;

    public CircleMessagePresenterImpl(CircleMessageContract.CircleMessageView view) {
        this.view = view;
    }

    public void loadList(int messageType) {
        RequestParams requestParams;
        if (messageType == 1) {
            // 收到的赞
            requestParams = http.createParams(ApiUrls.LIKE_MESSAGES);
        } else {
            // 收到的评论
            requestParams = http.createParams(ApiUrls.COMMENT_MESSAGES);
        }
        // Reset so the next loadMoreList asks for page 2.
        pageNumber = 1;
        requestParams.addBodyParameter("page", "" + pageNumber);
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<CircleMessageEntity>>() {
            @Override
            protected void onSuccess(Result<CircleMessageEntity> result) {
                if (view != null) {
                    // Only status 1 counts as success; any other status sends the whole result to
                    // failLoad.
                    if (result.status == 1) {
                        view.successLoadList(result.data.list);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<CircleMessageEntity>>() {
        }.getType());
    }

    public void refreshList(int messageType) {
        pageNumber = 1;
        RequestParams requestParams;
        if (messageType == 1) {
            // 收到的赞
            requestParams = http.createParams(ApiUrls.LIKE_MESSAGES);
        } else {
            // 收到的评论
            requestParams = http.createParams(ApiUrls.COMMENT_MESSAGES);
        }
        requestParams.addBodyParameter("page", "" + pageNumber);
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<CircleMessageEntity>>() {
            @Override
            protected void onSuccess(Result<CircleMessageEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefreshCircleMessageList(result.data.list);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<CircleMessageEntity>>() {
        }.getType());
    }

    public void loadMoreList(int messageType) {
        RequestParams requestParams;
        if (messageType == 1) {
            // 收到的赞
            requestParams = http.createParams(ApiUrls.LIKE_MESSAGES);
        } else {
            // 收到的评论
            requestParams = http.createParams(ApiUrls.COMMENT_MESSAGES);
        }
        // Incremented before sending, so after page 1 this asks for page 2.
        pageNumber++;
        requestParams.addBodyParameter("page", "" + pageNumber);
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<CircleMessageEntity>>() {
            @Override
            protected void onSuccess(Result<CircleMessageEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMoreCircleMessageList(result.data.list);
                    } else {
                        // Undoes the increment. For example, a failed page 3 puts the counter back
                        // to 2, so the next pull asks for page 3 again; the > 1 check keeps it
                        // from going below 1.
                        if (pageNumber > 1) pageNumber--;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                // Rolled back even if the view has already been released.
                if (pageNumber > 1) pageNumber--;
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<CircleMessageEntity>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            // With view null, every pending callback skips its update.
            view = null;
            System.gc();
        }
    }
}
