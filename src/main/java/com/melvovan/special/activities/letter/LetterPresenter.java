/*
 * Sends letter-list and send-letter requests through PrivateRequest and passes each outcome to the
 * view. Both list loads post the shared pageIndex with the partner id. Only a reply with status 1
 * advances pageIndex, so a failed page is requested again on the next call. Every callback checks
 * view first, so replies that arrive after release() are dropped.
 */
package com.melvovan.special.activities.letter;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.LetterEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SendLetter;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class LetterPresenter implements LetterContract.Presenter {

    private LetterContract.View view;
    /**
     * Next page to request, starting at 1. Either load method increments it, and only after a
     * successful list reply.
     */
    private int pageIndex = 1;

    public LetterPresenter(LetterContract.View view) {
        this.view = view;
    }

    /**
     * Requests the conversation with s_uid at the current pageIndex. On status 1 the data goes to
     * successLoadLetter and pageIndex moves on, e.g. from 1 to 2, so calling this again asks for
     * the following page.
     */
    public void loadLetters(long s_uid) {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.LETTER_LIST);
        requestParams.addBodyParameter("page", pageIndex + "");
        requestParams.addBodyParameter("to_uid", s_uid + "");
        // The anonymous TypeToken subclass carries the full generic type Result<LetterEntity>,
        // which a class literal cannot express, so the reply parses with its data field typed.
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<LetterEntity>>() {
            @Override
            protected void onSuccess(Result<LetterEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadLetter(result.data);
                        ++pageIndex;
                    } else {
                        // A status other than 1 hands the whole Result to failLoad, while
                        // onFailure passes only the error string.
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
        }, new TypeToken<Result<LetterEntity>>() {
        }.getType());
    }

    /**
     * Sends the same request as loadLetters but delivers a successful page to successloadMore.
     * Because both methods share pageIndex, the order of their calls decides which page each one
     * receives.
     */
    public void loadMoreLetters(long s_uid) {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.LETTER_LIST);
        requestParams.addBodyParameter("page", pageIndex + "");
        requestParams.addBodyParameter("to_uid", s_uid + "");
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<LetterEntity>>() {
            @Override
            protected void onSuccess(Result<LetterEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successloadMore(result.data);
                        ++pageIndex;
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
        }, new TypeToken<Result<LetterEntity>>() {
        }.getType());
    }

    /**
     * Posts the text and the recipient id. Unlike the list loads, it leaves pageIndex untouched.
     */
    public void sendLetter(long s_uid, String content) {
        RequestParams requestParams = RequestFactory.createParams(ApiUrls.SEND_LETTER);
        requestParams.addBodyParameter("chat_content", content);
        requestParams.addBodyParameter("to_uid", s_uid + "");
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<SendLetter>>() {
            @Override
            protected void onSuccess(Result<SendLetter> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successSendLetter(result.data);
                    } else {
                        // A rejected send reaches the view twice, first through the generic
                        // failLoad and then through failSendLetter, so the view can react to the
                        // send failure on its own.
                        view.failLoad(result);
                        view.failSendLetter();
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                    view.failSendLetter();
                }
            }
        }, new TypeToken<Result<SendLetter>>() {
        }.getType());
    }


    /**
     * Dropping the view turns any pending reply into a no-op. System.gc() only requests a
     * collection.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
