/*
 * Turns article and announcement screen actions into HTTP requests sent through PrivateRequest,
 * and routes each response back to the view. A status of 1 goes to the matching success method;
 * any other status, or a transport error, goes to failLoad. Detail paging lives in pageIndex: the
 * first load resets it to 1, and each load-more advances it before sending and winds it back when
 * that page fails. sourceType, fixed at construction, picks the announcement or article endpoint
 * for both load paths. Values the server is not sent, such as position and index, are captured by
 * the anonymous callbacks and handed back unchanged.
 */
package com.melvovan.special.activities.articledetail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.activities.socialdetail.ReportPresenterImpl;
import com.melvovan.special.entity.article.ArticleDetailEntity;
import com.melvovan.special.entity.article.CommentAddResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * Every callback checks articleView first, so responses that arrive after release() are dropped
 * silently.
 */
public class ArticleDetailPresenter extends ReportPresenterImpl implements ArticleDetailContract.ArticleSocialListener {

    /**
     * Same object the superclass receives, held with its article-specific type so the article
     * callbacks can be called without a cast.
     */
    private ArticleDetailContract.ArticleDetailView articleView;
    /**
     * Page number of the last requested detail page, shared by requestComments and
     * loadMoreComments, so a load-more right after a fresh load asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * 1: 文章  2: 公告
     */
    private int sourceType = 1;

    /**
     * The same view goes to the superclass and is also kept here as articleView for the article-specific
     * callbacks.
     */
    public ArticleDetailPresenter(ArticleDetailContract.ArticleDetailView view, int type) {
        super(view);
        this.articleView = view;
        this.sourceType = type;
    }

    /**
     * 进入页面获取详情
     */
    public void loadComments(long id, final int showType) {
        requestComments(id, showType);
    }


    /**
     * 第一次加载获取数据
     */
    private void requestComments(long id, final int showType) {
        RequestParams params;
        // Resetting here makes a fresh load always restart paging, discarding whatever page
        // load-more had reached.
        pageIndex = 1;
        // Only 2 selects the announcement endpoint with an afficheId field; 1 and any other value
        // fall through to the article endpoint, so a sourceType of 3 still posts articleId.
        if (sourceType == 2) {
            params = RequestFactory.createParams(ApiUrls.AFFICHE_DETAIL);
            params.addBodyParameter("afficheId", id + "");
        } else if (sourceType == 1) {
            params = RequestFactory.createParams(ApiUrls.ARTICLE_DETAIL);
            params.addBodyParameter("articleId", id + "");
        } else {
            params = RequestFactory.createParams(ApiUrls.ARTICLE_DETAIL);
            params.addBodyParameter("articleId", id + "");
        }
        // showType is sent as comment_type and is also passed back to successLoad unchanged.
        params.addBodyParameter("comment_type", showType + "");
        params.addBodyParameter("page", pageIndex + "");
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the Type
        // passed here is Result<ArticleDetailEntity> rather than the erased Result.
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<ArticleDetailEntity>>() {
            @Override
            protected void onSuccess(Result<ArticleDetailEntity> result) {
                if (articleView != null) {
                    // Status 1 is the only success value; any other status is forwarded whole to
                    // failLoad, and this path never rolls back pageIndex.
                    if (result.status == 1) {
                        articleView.successLoad(result.data, showType);
                    } else {
                        articleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (articleView != null) {
                    articleView.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<ArticleDetailEntity>>() {
        }.getType());
    }

    /**
     * 添加评论／回复
     *
     * @param id        文章id
     * @param commentId 评论id
     * @param content   评论或者回复内容
     * @param position  位置
     */
    public void addComment(int type, long id, long commentId, String content, final int source, final int position) {
        // Ids and flags are sent as decimal strings and content is added as given; position is not
        // sent and only comes back through successAddComment.
        RequestParams params = RequestFactory.createParams(ApiUrls.ADD_COMMENT);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("articleId", id + "");
        params.addBodyParameter("commentId", commentId + "");
        params.addBodyParameter("content", content);
        params.addBodyParameter("source", source + "");
        PrivateRequest.getInstance().request(params, new ResultCallback<Result<CommentAddResult>>() {
            @Override
            protected void onSuccess(Result<CommentAddResult> result) {
                if (articleView != null) {
                    if (result.status == 1) {
                        articleView.successAddComment(result.data, position);
                    } else {
                        articleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (articleView != null) {
                    articleView.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<CommentAddResult>>() {
        }.getType());
    }

    /**
     * 举报评论
     *
     * @param id      文章id
     * @param reason  举报理由，选填
     * @param source  举报来源
     * @param commtId 举报的评论或者回复ID
     */
    public void reportComment(long id, long commtId, final boolean isComment, int source, final int index, String reason) {
        // isComment and index are never sent to the server; they are captured and passed back to
        // successReport together with the result.
        RequestParams params = RequestFactory.createParams(ApiUrls.REPORT_COMMENT);
        params.addBodyParameter("articleId", id + "");
        params.addBodyParameter("commentId", commtId + "");
        params.addBodyParameter("source", source + "");
        // reason is optional, and the field is left out entirely unless UrlStringUtils.allPresent
        // accepts it.
        if (UrlStringUtils.allPresent(reason)) {
            params.addBodyParameter("reason", reason + "");
        }
        PrivateRequest.getInstance().request(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (articleView != null) {
                    if (result.status == 1) {
                        articleView.successReport(result, isComment, index);
                    } else {
                        articleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (articleView != null) {
                    articleView.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * 添加点赞
     *
     * @param articleId 文章ID
     * @param commentId 点赞的评论或回复ID
     * @param source    点赞的来源
     */
    public void likeComment(long articleId, long commentId, int type, final int source, final int position) {
        // Mirrors cancelLike field for field; the two differ only in endpoint and in which view
        // callback receives a status-1 result, so a parameter change belongs in both.
        RequestParams params = RequestFactory.createParams(ApiUrls.ADD_LIKE);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("articleId", articleId + "");
        params.addBodyParameter("commentId", commentId + "");
        params.addBodyParameter("source", source + "");
        PrivateRequest.getInstance().request(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (articleView != null) {
                    if (result.status == 1) {
                        articleView.successAddLike(result, position);
                    } else {
                        articleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (articleView != null) {
                    articleView.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * 取消点赞
     */
    public void cancelLike(long articleId, long commentId, int type, final int source, final int position) {
        // Same request shape as likeComment, sent to CANCEL_LIKE; position returns through
        // successCancelLike.
        RequestParams params = RequestFactory.createParams(ApiUrls.CANCEL_LIKE);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("articleId", articleId + "");
        params.addBodyParameter("commentId", commentId + "");
        params.addBodyParameter("source", source + "");
        PrivateRequest.getInstance().request(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (articleView != null) {
                    if (result.status == 1) {
                        articleView.successCancelLike(result, position);
                    } else {
                        articleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (articleView != null) {
                    articleView.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * 加载更多
     */
    public void loadMoreComments(long id, final int showType) {
        RequestParams request;
        // Same endpoint choice as requestComments: 2 means announcement, anything else means
        // article.
        if (sourceType == 2) {
            request = RequestFactory.createParams(ApiUrls.AFFICHE_DETAIL);
            request.addBodyParameter("afficheId", id + "");
        } else if (sourceType == 1) {
            request = RequestFactory.createParams(ApiUrls.ARTICLE_DETAIL);
            request.addBodyParameter("articleId", id + "");
        } else {
            request = RequestFactory.createParams(ApiUrls.ARTICLE_DETAIL);
            request.addBodyParameter("articleId", id + "");
        }
        // The pre-increment advances the shared counter before sending. For example, after a first
        // load pageIndex is 1, so this request asks for page 2, and the field stays 2 until the
        // response decides.
        request.addBodyParameter("page", ++pageIndex + "");
        request.addBodyParameter("comment_type", showType + "");
        PrivateRequest.getInstance().request(request, new ResultCallback<Result<ArticleDetailEntity>>() {
            @Override
            protected void onSuccess(Result<ArticleDetailEntity> result) {
                if (articleView != null) {
                    if (result.status == 1) {
                        // A status-1 response keeps the advanced page even if it brings no new
                        // comments.
                        articleView.successLoadMore(result.data, showType);
                    } else {
                        // Winds the counter back so the next load-more retries the same page: a
                        // failed page 2 returns pageIndex to 1, and the retry again sends 2. The
                        // guard stops it from dropping below the first page.
                        if (pageIndex > 1) pageIndex--;
                        articleView.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (articleView != null) {
                    // Same rollback for transport failures. It sits inside the articleView check, so
                    // after release() the counter stays advanced.
                    if (pageIndex > 1) pageIndex--;
                    articleView.failLoad(errorMsg);
                }
            }
        }, new TypeToken<Result<ArticleDetailEntity>>() {
        }.getType());

    }

    /**
     * 释放视图引用
     */
    @Override
    public void release() {
        // Nulling articleView is what turns later callbacks into no-ops. System.gc() is only a request
        // to the runtime.
        if (articleView != null) {
            articleView = null;
            System.gc();
        }
    }

}
