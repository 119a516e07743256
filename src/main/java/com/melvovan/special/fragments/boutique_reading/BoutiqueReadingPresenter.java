/*
 * Loads the boutique article list from the article list endpoint and reports the results to the
 * view. The initial load reads the local database when no network is available, and falls back to
 * the network when that cache is empty. Every successful network response is written to the cache.
 * pageIndex tracks the last page loaded: refreshArticles resets it to 1, and loadNextPage advances
 * it before sending and steps it back on failure. Each network callback checks view for null,
 * since release clears it.
 */
package com.melvovan.special.fragments.boutique_reading;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.article.ArticleBean;
import com.melvovan.special.entity.article.ArticleEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.http.http;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 精品阅读
 */

public class BoutiqueReadingPresenter implements BoutiqueReadingContract.BoutiqueReadingPresenterContract {
    private BoutiqueReadingContract.BoutiqueReadingViewContract view;
    /**
     * Page 1 is the initial or refreshed list, so the first loadNextPage request asks for page 2.
     */
    private int pageIndex = 1;

    public BoutiqueReadingPresenter(BoutiqueReadingContract.BoutiqueReadingViewContract view) {
        this.view = view;
    }

    public void loadNextPage() {
        RequestParams entity = http.buildParams(ApiUrls.BOUTIQUE_ARTICLE_LIST);
        // Pre-increment: the page number advances before the request, from 1 to 2 for example, so
        // the value sent is the page being fetched.
        entity.addBodyParameter("page", "" + (++pageIndex));
        PrivateRequest
                .getInstance()
                .send(entity, new ResultCallback<Result<ArticleBean>>() {
                    @Override
                    protected void onSuccess(Result<ArticleBean> result) {
                        if (view != null) {
                            if (result.status == 1) {
                                view.showLoadMoreArticles(result.data.articleList);
                                // The page is cached after the view has been updated.
                                cacheArticles(result.data.articleList);
                            } else {
                                // Rolls back the advance so the next attempt asks for the same
                                // page again; the index never drops below 1.
                                if (pageIndex > 1) pageIndex--;
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String cause) {
                        if (pageIndex > 1)
                            pageIndex--;
                        if (view != null) view.failLoad(cause);
                    }
                }, new TypeToken<Result<ArticleBean>>() {
                }.getType());
    }

    public void loadArticles() {
        // The cache is read only when no network is available.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            loadFromCache();
        } else {
            loadFromNetwork();
        }
    }

    private void loadFromCache() {
        List<ArticleEntity> articleEntities = GreenDaoManager.getInstance().queryArticles();
        // An empty cache still tries the network, and the request's result then decides what the
        // view shows.
        if (articleEntities == null || articleEntities.size() <= 0) {
            loadFromNetwork();
        } else {
            view.showInitialArticles(articleEntities);
        }
    }

    private void loadFromNetwork() {
        // No page parameter is added here, unlike in loadNextPage.
        RequestParams entity = http.buildParams(ApiUrls.BOUTIQUE_ARTICLE_LIST);
        PrivateRequest
                .getInstance()
                .send(entity, new ResultCallback<Result<ArticleBean>>() {
                    @Override
                    protected void onSuccess(Result<ArticleBean> result) {
                        if (view != null) {
                            if (result.status == 1) {
                                view.showInitialArticles(result.data.articleList);
                                cacheArticles(result.data.articleList);
                            } else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String cause) {
                        if (view != null) view.failLoad(cause);
                    }
                }, new TypeToken<Result<ArticleBean>>() {
                }.getType());
    }

    private void cacheArticles(ArrayList<ArticleEntity> articles) {
        // Stores each fetched page through GreenDaoManager; loadFromCache reads them back with
        // queryArticles.
        GreenDaoManager.getInstance().insertArticles(articles);
    }


    public void refreshArticles() {
        // Resets paging so the next load-more asks for page 2; this request sends no page
        // parameter.
        pageIndex = 1;
        RequestParams entity = http.buildParams(ApiUrls.BOUTIQUE_ARTICLE_LIST);
        PrivateRequest
                .getInstance()
                .send(entity, new ResultCallback<Result<ArticleBean>>() {
                    @Override
                    protected void onSuccess(Result<ArticleBean> result) {
                        if (view != null) {
                            if (result.status == 1) {
                                view.showRefreshedArticles(result.data.articleList);
                                cacheArticles(result.data.articleList);
                            } else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String cause) {
                        if (view != null) view.failLoad(cause);
                    }
                }, new TypeToken<Result<ArticleBean>>() {
                }.getType());

    }

    @Override
    public void release() {
        // Dropping the view reference makes later network callbacks skip the view.
        if (view != null) {
            view = null;
            System.gc();
        }
    }


}
