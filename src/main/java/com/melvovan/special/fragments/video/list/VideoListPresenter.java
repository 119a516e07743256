/*
 * Loads a paged video list from the VIDEO_LIST endpoint and reports play counts to
 * VIDEO_PLAY_COUNT, passing results to the list view. loadVideos and refreshVideos both request
 * page 1 and differ only in their success callback. loadMoreVideos advances the shared page
 * counter first and steps it back when that request fails. A status of 1 means success; any other
 * status goes to failLoad with the whole Result, and a transport error with its message. After
 * release nulls the view, every callback skips the view.
 */
package com.melvovan.special.fragments.video.list;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.listener.DismissListener;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class VideoListPresenter implements VideoListContract.Presenter {

    private VideoListContract.View view;
    private int page = 1;

    public VideoListPresenter(VideoListContract.View view) {
        this.view = view;
    }

    /**
     * Skips the request entirely when offline, so neither the listener nor failLoad is called. On
     * status 1 the listener runs and lets the caller update its counter.
     */
    public void recordPlayCount(String id, DismissListener listener) {
        if (!NetworkUtils.isConnected(RunApplication.getInstance())) {
            return;
        }
        RequestParams params = RequestFactory.createParams(ApiUrls.VIDEO_PLAY_COUNT);
        params.addBodyParameter("id", id);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (view != null ){
                    if (result.status ==1){
                        // A null listener is allowed; the success then has no effect.
                        if (listener != null){
                            listener.onDismiss();
                        }
                    }else{
                        // A count failure goes to the same failLoad as a list failure, so the view
                        // handles it on the same path.
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (view!=null) {
                    view.failLoad(errorMessage);
                }
            }
        }, new TypeToken<Result>() {
        }.getType());
    }

    public void loadVideos() {
        // Resets paging so that a later load-more asks for page 2.
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.VIDEO_LIST);
        params.addBodyParameter("page",""+page);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<VideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<VideoItem>> result) {
                if (view != null){
                    if (result.status == 1){
                        view.showInitialVideos(result.data);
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
        }, new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }

    public void refreshVideos() {
        // Also resets to page 1, so a load-more after a refresh continues from page 2.
        page = 1;
        RequestParams params = RequestFactory.createParams(ApiUrls.VIDEO_LIST);
        params.addBodyParameter("page",""+page);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<VideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<VideoItem>> result) {
                if (view != null){
                    if (result.status == 1){
                        view.showRefreshedVideos(result.data);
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
        }, new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }

    public void loadMoreVideos() {
        RequestParams params = RequestFactory.createParams(ApiUrls.VIDEO_LIST);
        // With page at 3, this sends 4 and leaves page at 4 while the request is pending.
        params.addBodyParameter("page", "" + (++page));
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<VideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<VideoItem>> result) {
                if (view != null) {
                    if (result.status == 1){
                        view.showMoreVideos(result.data);
                    } else {
                        // Steps back only when page is above 1, so page never drops below 1. For
                        // example, a failed page 4 makes the next attempt ask for 4 again.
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
        }, new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }

    @Override
    public void release() {
        // Guarded, so a second release does nothing.
        if (view != null){
            view = null;
            System.gc();
        }
    }
}
