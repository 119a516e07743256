/*
 * Sends two moderation requests, reporting a piece of content and blocking or muting a user, as
 * body parameters through the shared PrivateRequest instance, and routes each reply to the held
 * view. A reply with status 1 goes to the view's success method; any other status, and transport
 * failures that carry only a message string, go to failLoad. Every callback checks the view for
 * null first, so a reply that arrives after release is dropped.
 */
package com.melvovan.special.activities.socialdetail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.base.SocialPresenter;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

/**
 * desc: 举报帖子
 */

public class ReportPresenterImpl extends SocialPresenter implements SocialCallbacks.SocialListener {


    /**
     * Read by both request callbacks and cleared by release, so it may be null whenever a reply
     * arrives.
     */
    private SocialCallbacks.ResultCallback view;

    public ReportPresenterImpl(SocialCallbacks.ResultCallback view) {
        super(view);
        this.view = view;
    }

    /**
     * Each argument is turned into text with + "", so a null toUid or reason_id is sent as the
     * word "null".
     */
    public void reportContent(String toUid, long cid, String reason_id, int report_type) {
        RequestParams params = RequestFactory.create(ApiUrls.REPORT_CONTENT);
        params.addBodyParameter("toUid", toUid + "");
        params.addBodyParameter("content_id", cid + "");
        params.addBodyParameter("reason_id", reason_id + "");
        params.addBodyParameter("report_type", report_type + "");

        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onResult(result);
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
     * 屏蔽或禁言用户
     *
     * @param black_uid 被屏蔽的UID
     * @param reason    举报原因
     */
    public void banUser(String black_uid, final int type, final int gag_type, final String reason) {
        RequestParams params = RequestFactory.create(ApiUrls.BLACK_USER);
        params.addBodyParameter("black_uid", black_uid + "");
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("gag_type", gag_type + "");
        // The reason field is left out of the body unless UrlStringUtils.allPresent accepts it.
        if (UrlStringUtils.allPresent(reason)) {
            params.addBodyParameter("reason", reason + "");
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        // Hands the request's own type, gag_type and reason back with the result,
                        // captured by this callback from the method's final parameters.
                        view.onResultWithCode(result, type, gag_type, reason);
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
     * Nulling the view makes any pending callback skip the view; the null check makes a second
     * call do nothing.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

}
