/*
 * Requests pages of feed items from the FEED_LIST endpoint and hands each outcome to a FeedView.
 * loadMore advances a shared page counter and rolls it back when the request fails, while refresh
 * and reloadFromStart reset it to 1. Every request builds its body from the current type and
 * courseId, so setType and setCourseId must be called before requesting. Results reach the view
 * through its append, reload or refresh method. Every view call is guarded by a null check, so
 * after release those calls are skipped.
 */
package com.melvovan.special.fragments.feed;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.feed.FeedItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Description:讯息流列表的 Presenter
 */
public class FeedListPresenter implements FeedContract.FeedPresenter {


    /**
     * Nulled by release; callbacks test it before each use.
     */
    private FeedContract.FeedView view;
    /**
     * Last page requested; starts at 1 and is never rolled back below 1.
     */
    private int page = 1;//页码控制
    private int type = 0;
    private String courseId;

    public FeedListPresenter(FeedContract.FeedView view) {
        this.view = view;
    }


    public void setCourseId(String courseId){
        this.courseId = courseId;
    }

    /**
     * Read both when choosing the endpoint in buildParams and as the type body field, so it must
     * be set before a request is built.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * 加载更多
     * @param id 帖子id
     */
    public void loadMore(long id) {
        // The page is incremented before sending: from page 1 this sends page=2, and a failed
        // response puts it back to 1 so the next attempt asks for the same page.
        RequestParams requestParams = buildParams();
        requestParams.addBodyParameter("page", "" + (++page));
        requestParams.addBodyParameter("type", "" + type);
        requestParams.addBodyParameter("last_id", "" + id);
        // If setCourseId was never called, string concatenation sends the text null.
        requestParams.addBodyParameter("course_id", "" + courseId);
        DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<List<FeedItem>>>() {
            @Override
            protected void onSuccess(Result<List<FeedItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.appendItems(result.data);
                    } else {
                        // The rollback keeps the counter from going below 1.
                        if (page > 1) {
                            --page;
                        }
                        view.failLoad(result);
                    }
                }
            }
            @Override
            protected void onFailure(String errorMsg) {
                if (page > 1) {
                    --page;
                }
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        },new TypeToken<Result<List<FeedItem>>>(){}.getType());
    }

    /**
     * 从头开始刷新数据
     */
    public void refresh() {
        page = 1; // 当前页面恢复到第一页
        RequestParams requestParams = buildParams();
        requestParams.addBodyParameter("page",""+page);
        // Sends the start marker as id=0, where reloadFromStart sends last_id=0.
        requestParams.addBodyParameter("id",""+0);
        requestParams.addBodyParameter("type", "" + type);
        requestParams.addBodyParameter("course_id", "" + courseId);
        DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<List<FeedItem>>>() {
            @Override
            protected void onSuccess(Result<List<FeedItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        // Success goes to showReloadedItems; in outcome, this is the only
                        // difference from reloadFromStart, which calls showRefreshedItems.
                        view.showReloadedItems(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }
            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        },new TypeToken<Result<List<FeedItem>>>(){}.getType());
    }

    /**
     * Type 0 and type 1 both resolve to the FEED_LIST URL, so the type reaches the server only as
     * a body field.
     */
    private RequestParams buildParams() {
        RequestParams requestParams = null;
        switch (type) {
            case 0:
                requestParams = RequestFactory.create(ApiUrls.FEED_LIST);
                break;
            case 1:
                requestParams = RequestFactory.create(ApiUrls.FEED_LIST);
                break;
        }
        return requestParams;
    }

    //重新加载第一页内容
    public void reloadFromStart() {
        // Same request as refresh, apart from the name of the start field and the view method
        // called on success.
        page = 1;
        RequestParams requestParams = buildParams();
        requestParams.addBodyParameter("page", "" + page);
        requestParams.addBodyParameter("last_id", "" + 0);
        requestParams.addBodyParameter("type", "" + type);
        requestParams.addBodyParameter("course_id", "" + courseId);
        DeployRequest.getInstance().send(requestParams, new ResultCallback<Result<List<FeedItem>>>() {
            @Override
            protected void onSuccess(Result<List<FeedItem>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.showRefreshedItems(result.data);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        },new TypeToken<Result<List<FeedItem>>>(){}.getType());
    }

    /**
     * 销毁时释放对 View 的引用
     */
    @Override
    public void release() {
        // Dropping the view makes every pending callback skip its view call.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
