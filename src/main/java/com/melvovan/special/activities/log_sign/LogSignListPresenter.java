/*
 * Requests pages of sign-in tasks for one school from the logSignList endpoint. loadFirstPage and
 * refreshList both reset page to 1 and send the same request; they differ only in which view
 * callback gets the reply. loadNextPage advances page. A reply with status 1 goes to a success
 * callback, while any other status, or a transport failure, goes to failLoad. release drops the
 * view so later replies are ignored.
 */
package com.melvovan.special.activities.log_sign;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.LogSignEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Sends the sign-in list requests and routes each reply to the matching view callback. page holds
 * the last page number requested that has not failed.
 */
public class LogSignListPresenter implements LogSignContract.Presenter {
    private LogSignContract.View view;
    /**
     * Reset by loadFirstPage and refreshList; only loadNextPage raises or lowers it.
     */
    private int page = 1;

    public LogSignListPresenter(LogSignContract.View view) {
        this.view = view;
    }

    /**
     * 获取签到任务列表第一页
     */
    public void loadFirstPage(String schoolId) {
        page = 1;
        final RequestParams params = RequestFactory.createParams(ApiUrls.logSignList);
        // Removing first leaves one school_id in the body, the value passed in.
        params.removeParameter("school_id");
        params.addBodyParameter("school_id", schoolId + "");
        params.addBodyParameter("page", page + "");
        // The TypeToken below gives the generic type used to parse the reply into
        // Result<List<LogSignEntity>>.
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<LogSignEntity>>>() {
            @Override
            protected void onSuccess(Result<List<LogSignEntity>> response) {
                if (view != null) {
                    // Status 1 is success; any other status passes the whole Result to failLoad.
                    if (response.status == 1) {
                        // data may be null or empty; successLoadList shows both as no tasks.
                        view.successLoadList(response.data);
                    } else {
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<LogSignEntity>>>() {
        }.getType());
    }

    /**
     * 刷新列表
     */
    public void refreshList(String gridId) {
        // Same request as loadFirstPage, but the reply goes to successRefresh so the view closes
        // its refresh header.
        page = 1;
        final RequestParams params = RequestFactory.createParams(ApiUrls.logSignList);
        params.addBodyParameter("page", page + "");
        params.removeParameter("school_id");
        params.addBodyParameter("school_id", gridId + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<LogSignEntity>>>() {
            @Override
            protected void onSuccess(Result<List<LogSignEntity>> response) {
                if (view != null) {
                    if (response.status == 1) {
                        view.successRefresh(response.data);
                    } else {
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<LogSignEntity>>>() {
        }.getType());
    }


    /**
     * 加载下一页
     */
    public void loadNextPage(String gridId) {
        final RequestParams params = RequestFactory.createParams(ApiUrls.logSignList);
        // page is advanced before sending and is rolled back on failure, unless a reset happened
        // meanwhile. After page 2 fails, the next call asks for page 2 again.
        final int requestPage = ++page;
        params.addBodyParameter("page", requestPage + "");
        params.removeParameter("school_id");
        params.addBodyParameter("school_id", gridId + "");
        DeployRequest.getInstance().send(params, new ResultCallback<Result<List<LogSignEntity>>>() {
            @Override
            protected void onSuccess(Result<List<LogSignEntity>> response) {
                if (view != null) {
                    if (response.status == 1) {
                        // A successful page, even an empty one, keeps page advanced.
                        view.successLoadMore(response.data);
                    } else {
                        // Example: page is 2, so this call sends page 3. If a refresh resets page
                        // to 1 before the reply fails, page stays 1 instead of dropping to 0.
                        if (page == requestPage) {
                            page--;
                        }
                        view.failLoad(response);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                // This rollback runs even after release, because it does not depend on view.
                if (page == requestPage) {
                    page--;
                }
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<List<LogSignEntity>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // With view cleared, every pending callback skips its view call.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
