/*
 * Requests pages of the relation list from the server for a given type and uid, and reports each
 * outcome to the bound view. The three request methods post page, visit_uid and type as strings
 * and share one page counter. loadFansAndFocus and loadMore send the current page, refresh first
 * resets it to 1, and each successful response advances it by one. A result with status 1 goes to
 * the matching success callback; any other status, or a transport failure, goes to failLoad.
 */
package com.melvovan.special.activities.fans;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.FansAndFocusEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class FansAndFocusPresenter implements FansAndFocusContract.Presenter {
    /**
     * Next page to request. For example, the first load sends 1 and leaves 2, load-more then sends
     * 2 and leaves 3, and a refresh sends 1 again and leaves 2.
     */
    private int page = 1;
    private FansAndFocusContract.View view;

    public FansAndFocusPresenter(FansAndFocusContract.View view) {
        this.view = view;
    }

    public void loadFansAndFocus(int relationType, long visitUid) {
        RequestParams params = RequestFactory.createParams(ApiUrls.RELATION_LIST);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("visit_uid", visitUid + "");
        params.addBodyParameter("type", relationType + "");

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<FansAndFocusEntity>>() {
            @Override
            protected void onSuccess(Result<FansAndFocusEntity> result) {
                // A response that arrives after release finds view null and is dropped.
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadFanAndFocus(result.data.relation_list);
                        // Here the page advances after the view callback, while refresh and
                        // loadMore advance it before. A failed response leaves the page unchanged,
                        // so the next request asks for the same page again.
                        page++;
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
        }, new TypeToken<Result<FansAndFocusEntity>>() {
        }.getType());
    }

    public void refresh(int relationType, long visitUid) {
        // Resetting the counter is what makes a refresh start again from the first page.
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.RELATION_LIST);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("visit_uid", visitUid + "");
        params.addBodyParameter("type", relationType + "");
        
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<FansAndFocusEntity>>() {
            @Override
            protected void onSuccess(Result<FansAndFocusEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        page++;
                        view.successRefresh(result.data.relation_list);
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
        }, new TypeToken<Result<FansAndFocusEntity>>() {
        }.getType());
    }

    public void loadMore(int relationType, long visitUid) {
        RequestParams params = RequestFactory.createParams(ApiUrls.RELATION_LIST);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("visit_uid", visitUid + "");
        params.addBodyParameter("type", relationType + "");

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<FansAndFocusEntity>>() {
            @Override
            protected void onSuccess(Result<FansAndFocusEntity> result) {
                if (view != null) {
                    if (result.status == 1) {
                        page++;
                        view.successloadMore(result.data.relation_list);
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
        }, new TypeToken<Result<FansAndFocusEntity>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Dropping the view reference stops pending callbacks from reaching the activity, and a
        // garbage collection is then requested.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
