/*
 * Loads a paged list of videos, either watch history or favorites, and can delete a history entry
 * or remove a favorite, reporting each result to a view. Each request builds its parameters, sends
 * them through the shared private request sender and attaches a callback. The callback forwards a
 * status of 1 as success; any other status, or a transport error, goes to the view as a failure.
 * The page counter is shared state: full loads and refreshes reset it to 1, load more advances it,
 * and a failed load more steps it back. release() drops the view so that late responses are
 * ignored.
 */
package com.melvovan.special.activities.video.history;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class VideoHistoryPresenter implements VideoHistoryContract.VideoHistoryPresenterContract {
    /**
     * This is the endpoint for the list requests, chosen by setListType. It stays unset until that
     * call, so setListType must run before loadList, refresh or loadMore.
     */
    private String apiPath;
    /**
     * Holds the page last requested; it starts at 1 and is sent as the page body parameter.
     */
    private int pageNumber = 1;
    private VideoHistoryContract.VideoHistoryViewContract view;

    class LoadListCallback extends ResultCallback<Result<List<VideoItem>>> {
        LoadListCallback() {
        }

        @Override
        protected void onSuccess(Result<List<VideoItem>> result) {
            // The view is checked on every response because release() can null it while a request
            // is still in flight.
            if (VideoHistoryPresenter.this.view == null) {
                return;
            }
            // Only status 1 counts as success; otherwise the whole Result goes to failLoad, so the
            // view receives the server's result rather than a string.
            if (result.status == 1) {
                VideoHistoryPresenter.this.view.successLoadList(result.data);
            } else {
                VideoHistoryPresenter.this.view.failLoad(result);
            }
        }

        @Override
        protected void onFailure(String msg) {
            if (VideoHistoryPresenter.this.view != null) {
                VideoHistoryPresenter.this.view.failLoad(msg);
            }
        }
    }

    class RefreshCallback extends ResultCallback<Result<List<VideoItem>>> {
        RefreshCallback() {
        }

        @Override
        protected void onSuccess(Result<List<VideoItem>> result) {
            if (VideoHistoryPresenter.this.view == null) {
                return;
            }
            if (result.status == 1) {
                VideoHistoryPresenter.this.view.successRefresh(result.data);
            } else {
                VideoHistoryPresenter.this.view.failLoad(result);
            }
        }

        @Override
        protected void onFailure(String msg) {
            if (VideoHistoryPresenter.this.view != null) {
                VideoHistoryPresenter.this.view.failLoad(msg);
            }
        }
    }

    class LoadMoreCallback extends ResultCallback<Result<List<VideoItem>>> {
        LoadMoreCallback() {
        }

        @Override
        protected void onSuccess(Result<List<VideoItem>> result) {
            if (VideoHistoryPresenter.this.view == null) {
                return;
            }
            if (result.status == 1) {
                VideoHistoryPresenter.this.view.successLoadMore(result.data);
            } else {
                // This undoes the advance made in loadMore so the next attempt asks for the same
                // page. For example, after pages 1 and 2 the counter is 2; loadMore asks for 3,
                // the request fails, the counter goes back to 2, and the next loadMore asks for 3
                // again. The guard keeps the counter at 1 or above.
                if (VideoHistoryPresenter.this.pageNumber > 1) {
                    VideoHistoryPresenter.this.pageNumber = VideoHistoryPresenter.this.pageNumber - 1;
                }
                VideoHistoryPresenter.this.view.failLoad(result);
            }
        }

        @Override
        protected void onFailure(String msg) {
            // The counter is stepped back before the view check, so it stays correct even after
            // release().
            if (VideoHistoryPresenter.this.pageNumber > 1) {
                VideoHistoryPresenter.this.pageNumber = VideoHistoryPresenter.this.pageNumber - 1;
            }
            if (VideoHistoryPresenter.this.view != null) {
                VideoHistoryPresenter.this.view.failLoad(msg);
            }
        }
    }

    class DeleteHistoryCallback extends ResultCallback<Result> {
        DeleteHistoryCallback() {
        }

        @Override
        protected void onSuccess(Result result) {
            if (VideoHistoryPresenter.this.view == null) {
                return;
            }
            if (result.status == 1) {
                VideoHistoryPresenter.this.view.successDeleteHistories(result);
            } else {
                VideoHistoryPresenter.this.view.failLoad(result);
            }
        }

        @Override
        protected void onFailure(String msg) {
            if (VideoHistoryPresenter.this.view != null) {
                VideoHistoryPresenter.this.view.failLoad(msg);
            }
        }
    }

    class CancelFavoritesCallback extends ResultCallback<Result> {
        CancelFavoritesCallback() {
        }

        @Override
        protected void onSuccess(Result result) {
            if (VideoHistoryPresenter.this.view == null) {
                return;
            }
            if (result.status == 1) {
                VideoHistoryPresenter.this.view.successCancelFavorites(result);
            } else {
                VideoHistoryPresenter.this.view.failLoad(result);
            }
        }

        @Override
        protected void onFailure(String msg) {
            if (VideoHistoryPresenter.this.view != null) {
                VideoHistoryPresenter.this.view.failLoad(msg);
            }
        }
    }

    public VideoHistoryPresenter(VideoHistoryContract.VideoHistoryViewContract videoHistoryViewContract) {
        this.view = videoHistoryViewContract;
    }

    /**
     * Type 2 selects favorites; 1 and any other value fall back to history.
     */
    public void setListType(int i) {
        if (i == 1) {
            this.apiPath = ApiUrls.VIDEO_HISTORY_LIST;
        } else if (i == 2) {
            this.apiPath = ApiUrls.VIDEO_FAVORITES_LIST;
        } else {
            this.apiPath = ApiUrls.VIDEO_HISTORY_LIST;
        }
    }

    public void loadList() {
        // A full load starts again from the first page and discards any load-more progress.
        this.pageNumber = 1;
        RequestParams params = RequestFactory.createParams(this.apiPath);
        params.addBodyParameter("page", "" + this.pageNumber);
        PrivateRequest.getInstance().send(params, new LoadListCallback(), new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }

    public void refresh() {
        this.pageNumber = 1;
        RequestParams params = RequestFactory.createParams(this.apiPath);
        params.addBodyParameter("page", "" + this.pageNumber);
        PrivateRequest.getInstance().send(params, new RefreshCallback(), new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }

    public void loadMore() {
        RequestParams params = RequestFactory.createParams(this.apiPath);
        // The counter is advanced before sending, and the callback reverts it if the request
        // fails.
        this.pageNumber++;
        params.addBodyParameter("page", "" + this.pageNumber);
        PrivateRequest.getInstance().send(params, new LoadMoreCallback(), new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }

    public void deleteHistory(String videoId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.DELETE_VIDEO_HISTORY);
        // String concatenation turns a null id into the text "null" instead of throwing.
        params.addBodyParameter("video_id", "" + videoId);
        PrivateRequest.getInstance().send(params, new DeleteHistoryCallback(), new TypeToken<Result>() {
        }.getType());
    }

    public void cancelFavorites(String videoId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.CANCEL_VIDEO_FAVORITES);
        params.addBodyParameter("video_id", "" + videoId);
        PrivateRequest.getInstance().send(params, new CancelFavoritesCallback(), new TypeToken<Result>() {
        }.getType());
    }

    @Override
    public void release() {
        // Only the view is released. Requests already sent still complete and land on the null
        // checks in the callbacks.
        if (this.view != null) {
            this.view = null;
            System.gc();
        }
    }
}
