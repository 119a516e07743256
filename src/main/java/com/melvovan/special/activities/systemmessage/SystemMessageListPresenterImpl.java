/*
 * Requests pages of the system message list and reports each result back to the view. All three
 * requests post to the SYSTEM_MESSAGE_LIST endpoint with a page body parameter; they differ only
 * in which view callback receives a status 1 result. Any other status, or a transport failure,
 * goes to failLoad. pageIndex is shared by the three requests: the first-page requests reset it to
 * 1, and loadNextPage advances it and undoes the step when the request fails. release drops the
 * view so that responses arriving later are ignored.
 */
package com.melvovan.special.activities.systemmessage;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SystemMessageEntity;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class SystemMessageListPresenterImpl implements SystemMessageListContract.SystemMessageListPresenter {

    private SystemMessageListContract.SystemMessageListView view;
    /**
     * The last page requested; it starts at 1 and the code never lowers it below 1.
     */
    private int pageIndex = 1;

    public SystemMessageListPresenterImpl(SystemMessageListContract.SystemMessageListView view) {
        this.view = view;
    }

    public void loadFirstPage() {
        pageIndex = 1;
        RequestParams getMessagesParameters = RequestFactory.createParams(ApiUrls.SYSTEM_MESSAGE_LIST);
        getMessagesParameters.addBodyParameter("page", "" + pageIndex);
        PrivateRequest.getInstance().request(getMessagesParameters, new ResultCallback<Result<SystemMessageEntity>>() {
            @Override
            protected void onSuccess(Result<SystemMessageEntity> result) {
                if (null != view) {
                    // Only status 1 counts as success; any other status reaches the view as a
                    // Result through failLoad(Result).
                    if (result.status == 1) {
                        view.successLoadList(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (null != view) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<SystemMessageEntity>>() {
        }.getType());
    }

    /**
     * Sends the same request as loadFirstPage, but a success goes to
     * successRefreshSystemMessageList, which keeps the old list when the page comes back empty.
     */
    public void refreshFirstPage() {
        pageIndex = 1;
        RequestParams getMessagesParameters = RequestFactory.createParams(ApiUrls.SYSTEM_MESSAGE_LIST);
        getMessagesParameters.addBodyParameter("page", "" + pageIndex);
        PrivateRequest.getInstance().request(getMessagesParameters, new ResultCallback<Result<SystemMessageEntity>>() {
            @Override
            protected void onSuccess(Result<SystemMessageEntity> result) {
                if (null != view) {
                    if (result.status == 1) {
                        view.successRefreshSystemMessageList(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (null != view) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<SystemMessageEntity>>() {
        }.getType());
    }

    public void loadNextPage() {
        RequestParams getMessagesParameters = RequestFactory.createParams(ApiUrls.SYSTEM_MESSAGE_LIST);
        // Increments before sending, so from pageIndex 1 this asks for page 2.
        getMessagesParameters.addBodyParameter("page", "" + (++pageIndex));
        PrivateRequest.getInstance().request(getMessagesParameters, new ResultCallback<Result<SystemMessageEntity>>() {
            @Override
            protected void onSuccess(Result<SystemMessageEntity> result) {
                if (null != view) {
                    if (result.status == 1) {
                        view.successLoadMoreSystemMessageList(result.data);
                    } else {
                        // Undoes the increment so a retry asks for the same page: if page 3 fails,
                        // pageIndex goes back to 2 and the next loadNextPage requests 3 again.
                        if (pageIndex > 1) --pageIndex;
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The rollback happens before the view check, so the index stays consistent even
                // after release.
                if (pageIndex > 1) --pageIndex;
                if (null != view) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<SystemMessageEntity>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Once the view is null, the null check in every pending callback skips the view.
        if (null != view) {
            view = null;
            System.gc();
        }
    }
}
