/*
 * Sends video-detail, favorite and like requests through the shared PrivateRequest instance and
 * passes each outcome to the view. Each request is a POST built by RequestFactory, and a TypeToken
 * tells the parser which Result type to build. A status of 1 counts as success. Any other status,
 * and any transport failure, goes to failLoad. The page counter is shared by the three detail
 * loaders: loadDetail and refresh set it to 1, and loadMore raises it before sending and lowers it
 * again when that request fails. Every callback checks view for null first, so responses that
 * arrive after release() are dropped.
 */
package com.melvovan.special.activities.video.detail;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.OperationResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.VideoDetailResponse;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class VideoDetailPresenter implements VideoDetailContract.Presenter {
    private VideoDetailContract.VideoDetailView view;
    /**
     * Page number of the most recent detail request. Only loadMore raises it, and its rollbacks
     * never take it below 1.
     */
    private int page = 1;

    public VideoDetailPresenter(VideoDetailContract.VideoDetailView view) {
        this.view = view;
    }

    /**
     * Posts video_id to the favorite endpoint. After a non-1 status or a transport failure,
     * successFavorite(null) is called right after failLoad, so the view gets successFavorite on
     * every outcome and must handle a null argument.
     */
    public void favoriteVideo(String video_id) {
        RequestParams requestParams = RequestFactory.create(ApiUrls.FAVORITE_VIDEO);
        requestParams.addBodyParameter("video_id", video_id);
        // The anonymous TypeToken subclass keeps the full generic type Result<OperationResult> at
        // runtime, which a plain class literal cannot express, so the parser builds that exact
        // type.
        PrivateRequest.getInstance().post(requestParams, new ResultCallback<Result<OperationResult>>() {
            @Override
            protected void onSuccess(Result<OperationResult> operationResult) {
                if (view != null) {
                    if (operationResult.status == 1) {
                        view.successFavorite(operationResult.data);
                    } else {
                        view.failLoad(operationResult);
                        view.successFavorite(null);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                    view.successFavorite(null);
                }
            }
        }, new TypeToken<Result<OperationResult>>() {
        }.getType());
    }

    /**
     * Same flow as favoriteVideo against the like endpoint, with successLike standing in for
     * successFavorite, including the successLike(null) call after a failure.
     */
    public void likeVideo(String video_id) {
        RequestParams requestParams = RequestFactory.create(ApiUrls.LIKE_VIDEO);
        requestParams.addBodyParameter("video_id", video_id);
        PrivateRequest.getInstance().post(requestParams, new ResultCallback<Result<OperationResult>>() {

            @Override
            protected void onSuccess(Result<OperationResult> operationResult) {
                if (view != null) {
                    if (operationResult.status == 1) {
                        view.successLike(operationResult.data);
                    } else {
                        view.failLoad(operationResult);
                        view.successLike(null);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                    view.successLike(null);
                }

            }
        }, new TypeToken<Result<OperationResult>>() {
        }.getType());
    }

    /**
     * Clearing view makes the null check in every pending callback skip its UI calls. A second
     * call does nothing because view is already null.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }

    /**
     * Resets paging, so this request always sends page "1". The hot, category_id, id and search
     * parameters are added only when UrlStringUtils.allPresent accepts them. Data on success goes
     * to successLoadDetail.
     */
    public void loadDetail(String video_id, String category_id, String id, String hot, String search) {
        page = 1;
        RequestParams requestParams = RequestFactory.create(ApiUrls.VIDEO_DETAIL);
        requestParams.addBodyParameter("video_id", video_id);
        requestParams.addBodyParameter("page", page + "");
        if (UrlStringUtils.allPresent(hot)) {
            requestParams.addBodyParameter("hot", hot);
        }
        if (UrlStringUtils.allPresent(category_id)) {
            requestParams.addBodyParameter("category_id", category_id);
        }
        if (UrlStringUtils.allPresent(id)) {
            requestParams.addBodyParameter("id", id);
        }
        if (UrlStringUtils.allPresent(search)) {
            requestParams.addBodyParameter("search", search);
        }
        PrivateRequest.getInstance().post(requestParams, new ResultCallback<Result<VideoDetailResponse>>() {
            @Override
            protected void onSuccess(Result<VideoDetailResponse> videoDetailResponse) {
                if (view != null) {
                    if (videoDetailResponse.status == 1) {
                        view.successLoadDetail(videoDetailResponse.data);
                    } else {
                        view.failLoad(videoDetailResponse);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<VideoDetailResponse>>() {
        }.getType());
    }

    /**
     * Builds the same page-1 request as loadDetail and differs only in delivering data to
     * successRefresh.
     */
    public void refresh(String video_id, String category_id, String id, String hot, String search) {
        page = 1;
        RequestParams requestParams = RequestFactory.create(ApiUrls.VIDEO_DETAIL);
        requestParams.addBodyParameter("video_id", video_id);
        requestParams.addBodyParameter("page", page + "");
        if (UrlStringUtils.allPresent(hot)) {
            requestParams.addBodyParameter("hot", hot);
        }
        if (UrlStringUtils.allPresent(category_id)) {
            requestParams.addBodyParameter("category_id", category_id);
        }
        if (UrlStringUtils.allPresent(id)) {
            requestParams.addBodyParameter("id", id);
        }
        if (UrlStringUtils.allPresent(search)) {
            requestParams.addBodyParameter("search", search);
        }
        PrivateRequest.getInstance().post(requestParams, new ResultCallback<Result<VideoDetailResponse>>() {
            @Override
            protected void onSuccess(Result<VideoDetailResponse> videoDetailResponse) {
                if (view != null) {
                    if (videoDetailResponse.status == 1) {
                        view.successRefresh(videoDetailResponse.data);
                    } else {
                        view.failLoad(videoDetailResponse);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<VideoDetailResponse>>() {
        }.getType());
    }

    public void loadMore(String video_id, String category_id, String id, String hot, String search) {
        RequestParams requestParams = RequestFactory.create(ApiUrls.VIDEO_DETAIL);
        requestParams.addBodyParameter("video_id", video_id);
        // Pre-increment raises page before it is turned into text. After loadDetail, page is 1, so
        // the first loadMore sends "2" and leaves page at 2.
        requestParams.addBodyParameter("page", ++page + "");
        if (UrlStringUtils.allPresent(hot)) {
            requestParams.addBodyParameter("hot", hot);
        }
        if (UrlStringUtils.allPresent(category_id)) {
            requestParams.addBodyParameter("category_id", category_id);
        }
        if (UrlStringUtils.allPresent(id)) {
            requestParams.addBodyParameter("id", id);
        }
        if (UrlStringUtils.allPresent(search)) {
            requestParams.addBodyParameter("search", search);
        }
        PrivateRequest.getInstance().post(requestParams, new ResultCallback<Result<VideoDetailResponse>>() {

            @Override
            protected void onSuccess(Result<VideoDetailResponse> videoDetailResponse) {
                if (view != null) {
                    if (videoDetailResponse.status == 1) {
                        view.successLoadMore(videoDetailResponse.data);
                    } else {
                        // roll the page back so the next attempt asks for the same page
                        if (page > 1) {
                            --page;
                        }
                        view.failLoad(videoDetailResponse);
                    }
                }
            }

            // The rollback here runs before the view check, so page is restored even after
            // release(). Example: a failed request for page 3 brings page back to 2, and the next
            // loadMore asks for 3 again.
            @Override
            protected void onFailure(String msg) {
                if (page > 1) {
                    --page;
                }
                if (view != null) {
                    view.failLoad(msg);
                }
            }
        }, new TypeToken<Result<VideoDetailResponse>>() {
        }.getType());
    }
}
