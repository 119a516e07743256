/*
 * Sends comment-detail, reply-paging and reply-posting requests through the shared DeployRequest
 * instance and hands each parsed Result to the view. A status of 1 calls the matching success
 * callback; any other status, or a transport failure, goes to the view's failLoad. The page
 * counter is shared: requestDetail resets it to 1, and loadMoreReplies advances it before sending
 * and steps it back when that page fails. Every callback checks the view first, so responses that
 * arrive after release are dropped.
 */
package com.melvovan.special.activities.comment_detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.feed_comment.CommentDetailEntity;
import com.melvovan.special.entity.feed_comment.ReplyAddResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class CommentDetailPresenter implements CommentDetailContract.Presenter {

    private CommentDetailContract.View view;
    /**
     * Last reply page requested for the current comment; 1 stands for the first page, which
     * requestDetail loads.
     */
    private int page = 1;

    public CommentDetailPresenter(CommentDetailContract.View view) {
        this.view = view;
    }

    /** 获取评论详情 */
    public void requestDetail(long comment_id) {
        // Restarting at 1 makes the following loadMoreReplies ask for page 2.
        page = 1;
        RequestParams requestParams = RequestFactory.create(ApiUrls.COMMENT_DETAIL);
        requestParams.addBodyParameter("id", comment_id+"");
        requestParams.addBodyParameter("page", page+"");

        // The TypeToken passes the full generic Result type, which erasure would otherwise lose at
        // runtime.
        DeployRequest.getInstance().request(requestParams, new ResultCallback<Result<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(Result<CommentDetailEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onDetailLoaded(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String failString) {
                if (view != null) {
                    view.failLoad(failString);
                }
            }
        }, new TypeToken<Result<CommentDetailEntity>>() {}.getType());
    }

    /** 发送回复 */
    public void sendReply(String comment_id, String to_user_id, String to_user_type, String content) {
        // The reply is addressed to whoever to_user_id and to_user_type name; the caller takes
        // these from either the comment author or a selected reply.
        RequestParams requestParams = RequestFactory.create(ApiUrls.ADD_REPLY);
        requestParams.addBodyParameter("comment_id", comment_id+"");
        requestParams.addBodyParameter("to_user_id", to_user_id+"");
        requestParams.addBodyParameter("to_user_type", to_user_type+"");
        requestParams.addBodyParameter("content", content);

        DeployRequest.getInstance().request(requestParams, new ResultCallback<Result<ReplyAddResult>>() {
            @Override
            protected void onSuccess(Result<ReplyAddResult> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onReplyAdded(result.data);
                    } else {
                        view.failLoad(result);// 服务器返回错误
                    }
                }
            }

            @Override
            protected void onFailure(String failString) {
                if (view != null) {
                    view.failLoad(failString);
                }
            }
        }, new TypeToken<Result<ReplyAddResult>>() {}.getType());
    }

    /** 加载更多回复 */
    public void loadMoreReplies(long comment_id) {

        RequestParams requestParams = RequestFactory.create(ApiUrls.COMMENT_DETAIL);
        requestParams.addBodyParameter("id", comment_id+"");
        // Pre-increment, so after requestDetail the first call sends page 2 and the next sends
        // page 3.
        requestParams.addBodyParameter("page", (++page)+"");

        DeployRequest.getInstance().request(requestParams, new ResultCallback<Result<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(Result<CommentDetailEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onMoreRepliesLoaded(result.data);
                    } else {
                        // Stepping back on a failed page lets the next call retry that same page;
                        // the guard keeps the counter at 1 or above.
                        if (page > 1) {
                            --page;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String failString) {
                // This rollback comes before the view check, so the counter is restored even after
                // release.
                if (page > 1) {
                    --page;
                }
                if (view != null) {
                    view.failLoad(failString);
                }
            }
        }, new TypeToken<Result<CommentDetailEntity>>() {}.getType());
    }

    @Override
    public void release() {
        // Clearing the view makes every pending callback skip its view calls.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
