/*
 * Builds and sends paged video list requests for one screen and reports each result to the view.
 * selectUrl fixes the endpoint and must be called before any load. loadFirstPage and refreshPage
 * both reset to page 1 and differ only in the callback they use, while loadNextPage steps the
 * shared page counter forward and steps it back on failure. The optional category, tag and hot
 * filters are sent only when present, and after release the view is gone and answers are ignored.
 */
package com.melvovan.special.activities.video.allvideo;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.http;

import java.util.List;

import org.xutils.http.RequestParams;

public class  VideoListPresenterImpl implements VideoListContract.VideoListPresenter {

    private VideoListContract.VideoListView view;
    /**
     * The last page requested; the next load more asks for page + 1.
     */
    private int page = 1;
    private int defaultPage = 1;
    String url;

    public VideoListPresenterImpl(VideoListContract.VideoListView view) {
        this.view = view;
    }

    /**
     * Type 1 picks the hot list, type 2 the tag list, and every other value, including 3, 0 and
     * -1, the general list.
     */
    public void selectUrl(int type) {
        if (type == 1) {
            url = ApiUrls.HOT_VIDEO_LIST;
        } else if (type == 2) {
            url = ApiUrls.TAG_VIDEO_LIST;
        } else {
            url = ApiUrls.VIDEO_LIST;
        }
    }

    public void loadNextPage(String categoryId, String tag,String hot) {
        RequestParams params = http.createParams(url);
        // Pre-increment advances the counter before sending: from page 3 the request asks for 4,
        // and page stays 4 if it succeeds.
        params.addBodyParameter("page", (++page) + "");
        if (UrlStringUtils.allPresent(categoryId)) {
            params.addBodyParameter("category_id", categoryId);
        }
        if (UrlStringUtils.allPresent(tag)) {
            params.addBodyParameter("", tag);
        }
        if (UrlStringUtils.allPresent(hot)) {
            params.addBodyParameter("hot", hot);
        }
        PrivateRequest.getInstance().sendRequest(params, new ResultCallback<Result<List<VideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<VideoItem>> videoItemResult) {
                if (view != null) {
                    if (videoItemResult.status == 1) {
                        view.successLoadMore(videoItemResult.data);
                    } else {
                        // A server-side failure rolls the counter back, so after page 4 fails the
                        // next load more asks for 4 again; the guard keeps it from going below 1.
                        if (page > 1) {
                            page--;
                        }
                        view.failLoad(videoItemResult);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                // The rollback happens even when the view has been released.
                if (page > 1) {
                    page--;
                }
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }


    public void loadFirstPage(String categoryId, String tag,String hot) {
        // Starting over resets the counter, so the next load more asks for page 2.
        page = defaultPage;
        RequestParams params = http.createParams(url);
        params.addBodyParameter("page", page + "");
        if (UrlStringUtils.allPresent(categoryId)) {
            params.addBodyParameter("category_id", categoryId);
        }
        if (UrlStringUtils.allPresent(tag)) {
            params.addBodyParameter("", tag);
        }
        if (UrlStringUtils.allPresent(hot)) {
            params.addBodyParameter("hot", hot);
        }
        PrivateRequest.getInstance().sendRequest(params, new ResultCallback<Result<List<VideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<VideoItem>> videoItemResult) {
                if (view != null) {
                    // Only status 1 counts as success; any other status reaches the view as
                    // failLoad with the full Result.
                    if (videoItemResult.status == 1) {
                        view.successLoad(videoItemResult.data);
                    } else {
                        view.failLoad(videoItemResult);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }

    public void refreshPage(String categoryId, String tag,String hot) {
        // Sends the same request as loadFirstPage; only the success callback differs, so the view
        // can tell a refresh from a first load.
        page = defaultPage;
        RequestParams params = http.createParams(url);
        params.addBodyParameter("page", page + "");
        if (UrlStringUtils.allPresent(categoryId)) {
            params.addBodyParameter("category_id", categoryId);
        }
        if (UrlStringUtils.allPresent(tag)) {
            params.addBodyParameter("", tag);
        }
        if (UrlStringUtils.allPresent(hot)) {
            params.addBodyParameter("hot", hot);
        }
        PrivateRequest.getInstance().sendRequest(params, new ResultCallback<Result<List<VideoItem>>>() {
            @Override
            protected void onSuccess(Result<List<VideoItem>> videoItemResult) {
                if (view != null) {
                    if (videoItemResult.status == 1) {
                        view.successRefresh(videoItemResult.data);
                    } else {
                        view.failLoad(videoItemResult);
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (view != null) {
                    view.failLoad(error);
                }
            }
        }, new TypeToken<Result<List<VideoItem>>>() {
        }.getType());
    }


    @Override
    public void release() {
        // Clearing the view makes every pending callback skip its view calls; System.gc() then
        // asks the runtime for a collection.
        if (view != null) {
            view = null;
            System.gc();
        }
    }

}
