/*
 * Sends paged topic-list requests and reports their outcome to the view. load and refresh both ask
 * for page 1 and differ only in which success callback they call, while loadNextPage asks for the
 * page after the last one requested. A response with status 1 passes its topic_list to the view;
 * any other status, or a transport failure, goes to failLoad. The page counter is the only state
 * these requests share, and release detaches the view so later callbacks are dropped.
 */
package com.melvovan.special.activities.topiclist;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TopicBean;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class TopicListPresenterImpl implements TopicListContract.TopicListPresenter {

    private TopicListContract.TopicListView view;

    /**
     * The last page requested: reset to 1 by load and refresh, and advanced by loadNextPage.
     */
    private int page = 1;
    /**
     * -1 means no type parameter is sent; the activity calls setType before load.
     */
    private int type = -1;

    public TopicListPresenterImpl(TopicListContract.TopicListView view) {
        this.view = view;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void loadNextPage() {
        RequestParams requestParams = RequestFactory.create(ApiUrls.TOPIC_LIST);
        // The page advances before the response arrives and is rolled back on failure, so a retry
        // asks for the same page: from 3, this sends 4, and a failure returns it to 3.
        page++;
        requestParams.addBodyParameter("page", page + "");
        if (type != -1) {
            requestParams.addBodyParameter("type", type + "");
        }
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<TopicBean>>() {
            @Override
            protected void onSuccess(Result<TopicBean> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMoreTopic(result.data.topic_list);
                    } else {
                        // The guard keeps the counter from dropping below 1.
                        if (page > 1) {
                            page = page - 1;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                // The page is rolled back even when the view has already been released.
                if (page > 1) {
                    page = page - 1;
                }
                if (view != null)
                    view.failLoad(message);
            }
        }, new TypeToken<Result<TopicBean>>() {
        }.getType());
    }

    public void load() {
        requestFirstPage();
    }

    private void requestFirstPage() {
        this.page = 1;
        RequestParams requestParams = RequestFactory.create(ApiUrls.TOPIC_LIST);
        requestParams.addBodyParameter("page", page + "");
        if (type != -1) {
            requestParams.addBodyParameter("type", type + "");
        }
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<TopicBean>>() {
            @Override
            protected void onSuccess(Result<TopicBean> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadTopic(result.data.topic_list);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null)
                    view.failLoad(message);
            }
        }, new TypeToken<Result<TopicBean>>() {
        }.getType());
    }

    public void refresh() {
        this.page = 1;
        RequestParams requestParams = RequestFactory.create(ApiUrls.TOPIC_LIST);
        requestParams.addBodyParameter("page", page + "");
        if (type != -1) {
            requestParams.addBodyParameter("type", type + "");
        }
        PrivateRequest.getInstance().send(requestParams, new ResultCallback<Result<TopicBean>>() {
            @Override
            protected void onSuccess(Result<TopicBean> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefreshTopic(result.data.topic_list);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                if (view != null)
                    view.failLoad(message);
            }
        }, new TypeToken<Result<TopicBean>>() {
        }.getType());
    }

    @Override
    public void release() {
        // With the view reference dropped, pending callbacks find it null and report nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }

}
