/*
 * Fetches a paged circle video detail from the CIRCLE_VIDEO_DETAIL endpoint and hands each result
 * to the view. All three load methods build the same request with a page number and an optional
 * id. They differ only in how they set the page and which view callback gets a success. The page
 * field is shared state: first load and refresh reset it to 1, while load-more advances it before
 * sending and steps it back when that request fails. Every callback checks the view for null, so
 * responses that arrive after release are dropped.
 */
package com.melvovan.special.fragments.video;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.CircleVideoDetailResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class CircleVideoDetailPresenter implements CircleVideoDetailContract.Presenter {

    private CircleVideoDetailContract.View view;
    private int page = 1;

    public CircleVideoDetailPresenter(CircleVideoDetailContract.View view) {
        this.view = view;
    }

    /**
     * Starts from page 1 and reports through showDetail. A status other than 1 is passed whole to
     * failLoad, and a transport error passes only its message.
     */
    public void loadDetail(String id) {
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_VIDEO_DETAIL);
        params.addBodyParameter("page",""+page);
        // The id parameter is added only when allPresent accepts it; otherwise the request goes
        // out with the page alone.
        if (UrlStringUtils.allPresent(id)){
            params.addBodyParameter("id",id);
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CircleVideoDetailResponse>>() {
            @Override
            protected void onSuccess(Result<CircleVideoDetailResponse> result) {
                if (view != null){
                    if (result.status == 1){
                        view.showDetail(result.data);
                    }else{
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<CircleVideoDetailResponse>>() {
        }.getType());
    }

    /**
     * Sends the same request as loadDetail, also resetting to page 1, but delivers a success to
     * showRefreshedDetail instead.
     */
    public void refreshDetail(String id) {
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_VIDEO_DETAIL);
        params.addBodyParameter("page",""+page);
        if (UrlStringUtils.allPresent(id)){
            params.addBodyParameter("id",id);
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CircleVideoDetailResponse>>() {
            @Override
            protected void onSuccess(Result<CircleVideoDetailResponse> result) {
                if (view != null){
                    if (result.status == 1){
                        view.showRefreshedDetail(result.data);
                    }else{
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<CircleVideoDetailResponse>>() {
        }.getType());
    }

    public void loadMoreDetail(String id) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CIRCLE_VIDEO_DETAIL);
        // Pre-increment: with page at 1 the request asks for page 2, and page already holds 2
        // while the request is in flight.
        params.addBodyParameter("page", "" + (++page));
        if (UrlStringUtils.allPresent(id)) {
            params.addBodyParameter("id", id);
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<CircleVideoDetailResponse>>() {
            @Override
            protected void onSuccess(Result<CircleVideoDetailResponse> result) {
                if (view != null) {
                    if (result.status == 1){
                        view.showMoreDetail(result.data);
                    } else {
                        // Rollback makes the next attempt ask for the same page again. For
                        // example, if page 2 fails, page returns to 1 and the retry sends 2.
                        if (page > 1) {
                            page--;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (page > 1) {
                    page--;
                }
                if (view != null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result<CircleVideoDetailResponse>>() {
        }.getType());
    }

    @Override
    public void release() {
        if (view != null){
            view = null;
            System.gc();
        }
    }
}
