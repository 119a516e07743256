/*
 * Sends like, unlike, follow, unfollow, blacklist and unblacklist requests for a SocialView and
 * reports how each ended. Each method builds string body parameters, sends them with
 * PrivateRequest and has the reply parsed as a Result through the TypeToken. Every callback checks
 * the view first, so replies arriving after release reach no one. A status of 1 counts as success;
 * any other status, and any failure, goes to failLoad, and the follow and blacklist methods call
 * their matching fail method just before it.
 */
package com.melvovan.special.base;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * 社交相关：动态和跑圈 点赞，评论，关注
 */

public class SocialPresenter implements SocialActions {

    /**
     * Cleared by release; every callback reads it when the reply arrives, not when the request is
     * sent.
     */
    private SocialView view;

    public SocialPresenter(SocialView view) {
        this.view = view;
    }

    /**
     * Numbers become strings by joining with an empty string, so momentId 42 is sent as "42";
     * position goes out as the type field and comes back unchanged in successAddLike.
     */
    public void likeComment(long momentId, long commentId, int position) {
        RequestParams params = RequestFactory.createParams(ApiUrls.likeComment);
        params.addBodyParameter("type", "" + position);
        params.addBodyParameter("statusesId", "" + momentId);
        params.addBodyParameter("commentId", "" + commentId);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successAddLike(result, position);
                    } else {
                        // The whole Result goes to failLoad(Result), so the view gets everything
                        // the reply held.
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
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * Same fields as likeComment, sent to the cancel-like URL; success returns the position
     * through successCancelLike.
     */
    public void cancelLike(long momentId, long commentId, int position) {
        RequestParams params = RequestFactory.createParams(ApiUrls.cancelLikeComment);
        params.addBodyParameter("type", "" + position);
        params.addBodyParameter("statusesId", "" + momentId);
        params.addBodyParameter("commentId", "" + commentId);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successCancelLike(result, position);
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
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * Follow and unfollow share ApiUrls.userFocus and differ only in type, "1" here and "2" in
     * unfocusUser. A null user_id is sent as the text "null", because it is joined to an empty
     * string.
     */
    public void focusUser(String user_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.userFocus);
        params.addBodyParameter("visit_uid", "" + user_id);
        params.addBodyParameter("type", "1");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successFocus();
                    } else {
                        // failFocus always comes before failLoad, on a bad status and on a failure
                        // alike.
                        view.failFocus();
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failFocus();
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());

    }

    /**
     * Mirrors focusUser, reporting through successCancelFocus and failCancelFocus.
     */
    public void unfocusUser(String user_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.userFocus);
        params.addBodyParameter("visit_uid", "" + user_id);
        params.addBodyParameter("type", "2");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successCancelFocus();
                    } else {
                        view.failCancelFocus();
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failCancelFocus();
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    /**
     * Blacklist changes use ApiUrls.userBlacklist with the same type split: "1" here, "2" in
     * removeFromBlacklist.
     */
    public void addToBlacklist(String user_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.userBlacklist);
        params.addBodyParameter("visit_uid", "" + user_id);
        params.addBodyParameter("type", "1");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successAddBlackList();
                    } else {
                        view.failAddBlackList();
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failAddBlackList();
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    public void removeFromBlacklist(String user_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.userBlacklist);
        params.addBodyParameter("visit_uid", "" + user_id);
        params.addBodyParameter("type", "2");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successCancelAddBlackList();
                    } else {
                        // Removal fails through failCancelBlackList but succeeds through
                        // successCancelAddBlackList.
                        view.failCancelBlackList();
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failCancelBlackList();
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result>() {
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
