/*
 * Fetches the message list page by page and deletes conversation sessions, reporting every outcome
 * to the MessageView. Each request goes through PrivateRequest with parameters from
 * RequestFactory. Its callback checks that a view is still held, forwards the data when status is
 * 1, and otherwise calls failLoad, also on transport errors. loadFirstPage and refreshMessages
 * differ only in the view method they call; both restart paging, while loadMoreMessages continues
 * from pageIndex. After release, late callbacks are dropped.
 */
package com.melvovan.special.fragments.message;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.MessageData;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.ApiUrls;

import org.xutils.http.RequestParams;

public class MessagePresenter implements MessageContract.MessagePresenterApi {

    /**
     * Receives every result; set in the constructor and cleared only by release.
     */
    private MessageContract.MessageView view;
    /**
     * Next page to request: starts at 1, is reset to 1 by first load and refresh, and moves on
     * only after a status-1 response, so a failed load-more asks for the same page again. Example:
     * first load sends page 1 and leaves 2; the next load-more sends 2 and leaves 3.
     */
    private int pageIndex;


    public MessagePresenter(MessageContract.MessageView view) {
        pageIndex = 1;
        this.view = view;
    }

    public void loadFirstPage() {
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.MESSAGE_LIST);
        params.addBodyParameter("page", pageIndex + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MessageData>>() {
            @Override
            protected void onSuccess(Result<MessageData> messageDataResult) {
                // view is null after release, so a response arriving later is discarded.
                if (view != null) {
                    if (messageDataResult.status == 1) {
                        view.showMessages(messageDataResult.data);
                        // Advanced only after the data reaches the view, so the next
                        // loadMoreMessages asks for page 2.
                        ++pageIndex;
                    } else {
                        view.failLoad(messageDataResult);
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) {
                    view.failLoad(result);
                }
            }
        }, new TypeToken<Result<MessageData>>() {
        }.getType());
    }

    public void refreshMessages() {
        // Same request as loadFirstPage, but the result goes to showRefreshedMessages, which also
        // ends the pull-to-refresh spinner.
        pageIndex = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.MESSAGE_LIST);
        params.addBodyParameter("page", pageIndex + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MessageData>>() {
            @Override
            protected void onSuccess(Result<MessageData> messageDataResult) {
                if (view != null) {
                    if (messageDataResult.status == 1) {
                        view.showRefreshedMessages(messageDataResult.data);
                        ++pageIndex;
                    } else {
                        view.failLoad(messageDataResult);
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) {
                    view.failLoad(result);
                }
            }
        }, new TypeToken<Result<MessageData>>() {
        }.getType());
    }

    public void loadMoreMessages() {
        // pageIndex is not reset here; this sends whatever value the last successful load left.
        RequestParams params = RequestFactory.createParams(ApiUrls.MESSAGE_LIST);
        params.addBodyParameter("page", pageIndex + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<MessageData>>() {
            @Override
            protected void onSuccess(Result<MessageData> messageDataResult) {
                if (view != null) {
                    if (messageDataResult.status == 1) {
                        view.showMoreMessages(messageDataResult.data);
                        // A status-1 page advances the index even without letters;
                        // showMoreMessages then disables load-more.
                        ++pageIndex;
                    } else {
                        view.failLoad(messageDataResult);
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) {
                    view.failLoad(result);
                }
            }
        }, new TypeToken<Result<MessageData>>() {
        }.getType());
    }

    public void deleteSession(long session_id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.DELETE_SESSION);
        // The id goes as its decimal string, the same way page is sent above.
        params.addBodyParameter("session_id", session_id + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.onSessionDeleted();
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String result) {
                if (view != null) {
                    view.failLoad(result);
                }
            }
        }, new TypeToken<Result>() {

        }.getType());
    }

    @Override
    public void release() {
        // Only the first call clears the view; later calls do nothing, and from then on every
        // callback above skips its view calls.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
