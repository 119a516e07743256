/*
 * Builds and sends the video search requests for SearchVideoActivity and routes each reply back to
 * its view. selectApiUrl must run first to choose the endpoint; search restarts paging at page 1
 * and loadMore asks for the following page, with the page field as the only paging state shared
 * between them. A reply with status 1 delivers its data, while any other status or a failed
 * request goes to failLoad. release drops the view so later replies are ignored.
 */
package com.melvovan.special.activities.video.search;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.SearchVideoResult;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.List;

import org.xutils.http.RequestParams;

public class SearchVideoPresenter implements SearchVideoContract.Presenter {
    private SearchVideoContract.View view;


    private String apiUrl;

    /**
     * type 1 uses VIDEO_SEARCH; 0 and every other value use VIDEO_CATEGORY_SEARCH.
     */
    public void selectApiUrl(int type) {
        if (type == 0) {
            apiUrl = ApiUrls.VIDEO_CATEGORY_SEARCH;
        } else if (type == 1) {
            apiUrl = ApiUrls.VIDEO_SEARCH;
        } else {
            apiUrl = ApiUrls.VIDEO_CATEGORY_SEARCH;
        }
    }

    public SearchVideoPresenter(SearchVideoContract.View view) {
        this.view = view;
    }

    /**
     * Last page requested; search resets it to 1 and loadMore moves it forward.
     */
    int page = 1;

    /**
     * videoId is sent as the id parameter; hot, id and category_id are only added when
     * UrlStringUtils.allPresent accepts them, while search and page are always sent.
     */
    public void search(String keyword, String hot, String videoId, String categoryId) {
        page = 1;
        RequestParams params = RequestFactory.create(apiUrl);
        params.addBodyParameter("search", keyword);
        if (UrlStringUtils.allPresent(hot))
            params.addBodyParameter("hot", hot);
        if (UrlStringUtils.allPresent(videoId))
            params.addBodyParameter("id", videoId);
        if (UrlStringUtils.allPresent(categoryId))
            params.addBodyParameter("category_id", categoryId);
        params.addBodyParameter("page", "" + page);

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<SearchVideoResult>>>() {
                    @Override
                    protected void onSuccess(Result<List<SearchVideoResult>> result) {
                        // A null view means release has already run, so the reply is dropped.
                        if (view != null) {
                            if (result.status == 1) {
                                view.successSearch(result.data);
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
                }
                , new TypeToken<Result<List<SearchVideoResult>>>() {
                }.getType());
    }

    public void loadMore(String keyword, String hot, String videoId, String categoryId) {
        RequestParams params = RequestFactory.create(apiUrl);
        params.addBodyParameter("search", keyword);
        if (UrlStringUtils.allPresent(hot))

            params.addBodyParameter("hot", hot);
        if (UrlStringUtils.allPresent(videoId))
            params.addBodyParameter("id", videoId);
        if (UrlStringUtils.allPresent(categoryId))
            params.addBodyParameter("category_id", categoryId);
        // Incremented before sending: after a search, page goes from 1 to 2 and "2" is sent.
        params.addBodyParameter("page", "" + ++page);

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<List<SearchVideoResult>>>() {
                    @Override
                    protected void onSuccess(Result<List<SearchVideoResult>> result) {
                        if (view != null) {
                            if (result.status == 1) {
                                view.successLoadMore(result.data);
                            } else {
                                // A failed page rolls page back, so the next loadMore asks for the
                                // same page again: if page 3 fails, page returns to 2 and the
                                // retry sends 3. The page > 1 check keeps it from going below 1.
                                if (page > 1)
                                    page--;
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // A failed request rolls back the same way, even when the view has already
                        // been released.
                        if (page > 1) page--;
                        if (view != null) {
                            view.failLoad(errorMsg);
                        }
                    }
                }
                , new TypeToken<Result<List<SearchVideoResult>>>() {
                }.getType());
    }

    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
