/*
 * Requests the finished-game list one page at a time and reports each response to the contract
 * view. pageNum is shared by the three requests: loadFirstPage sends its current value, refresh
 * resets it to 1, and loadNextPage raises it before sending and lowers it again on failure. A
 * response with status 1 passes its data to the matching success callback; any other status, or a
 * failed request, goes to failLoad. release drops the view, and every callback checks for a null
 * view, so responses that arrive after release are ignored.
 */
package com.melvovan.special.activities.userfinishedgame;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.FinishedGameEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class UserFinishedGamePresenter implements UserFinishedGameContract.Presenter {

    private UserFinishedGameContract.View view;
    /**
     * A 1-based page number, sent as the "page" body parameter.
     */
    private int pageNum = 1;

    public UserFinishedGamePresenter(UserFinishedGameContract.View view) {
        this.view = view;
    }

    /**
     * 加在第一页数据
     */
    public void loadFirstPage() {
        RequestParams entity = RequestFactory.createParams(ApiUrls.FINISHED_GAME_LIST);
        // Sends the current pageNum without resetting it, so this is page 1 only while no other
        // request has changed it.
        entity.addBodyParameter("page", pageNum + "");
        PrivateRequest.getInstance().send(entity, new ResultCallback<Result<List<FinishedGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<FinishedGameEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadGame(result.data);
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
        }, (new TypeToken<Result<List<FinishedGameEntity>>>() {
        }).getType());
    }


    /**
     * 下一页
     */
    public void loadNextPage() {
        RequestParams entity = RequestFactory.createParams(ApiUrls.FINISHED_GAME_LIST);
        // Raised before sending. For example, after page 1 this call asks for page 2.
        pageNum++;
        entity.addBodyParameter("page", pageNum + "");
        PrivateRequest.getInstance().send(entity, new ResultCallback<Result<List<FinishedGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<FinishedGameEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMore(result.data);
                    } else {
                        // A rejected page is rolled back but never below 1. For example, a failed
                        // page 2 returns pageNum to 1, so the next load-more asks for page 2
                        // again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                // The rollback runs before the view check, so the page count stays consistent even
                // after release.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (view != null) {
                    view.failLoad(errorMsg);
                }
            }
        }, (new TypeToken<Result<List<FinishedGameEntity>>>() {
        }).getType());
    }


    /**
     * 重置到第一页
     */
    public void refresh() {
        // Resetting here means the next loadNextPage asks for page 2.
        pageNum = 1;
        RequestParams entity = RequestFactory.createParams(ApiUrls.FINISHED_GAME_LIST);
        entity.addBodyParameter("page", pageNum + "");
        PrivateRequest.getInstance().send(entity, new ResultCallback<Result<List<FinishedGameEntity>>>() {
            @Override
            protected void onSuccess(Result<List<FinishedGameEntity>> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefresh(result.data);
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
        }, (new TypeToken<Result<List<FinishedGameEntity>>>() {
        }).getType());
    }

    @Override
    public void release() {
        // The null check makes a second release do nothing.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
