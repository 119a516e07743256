/*
 * Fetches pages of articles for the article-list screen, either the general list or one category's
 * list, and reports each result through the view interface. A first load reads the local database
 * when the network is down. Otherwise it sends a request, as refresh and load-more always do, and
 * a successful page goes to the view and is then written to that database. pageNumber is shared by
 * refresh and load-more: refresh resets it to 1, and load-more advances it before each request and
 * steps it back when the request fails. release drops the view, after which no result reaches it.
 */
package com.melvovan.special.activities.boutique_reading;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.article.ArticleBean;
import com.melvovan.special.entity.article.ArticleEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.GreenDaoManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class BoutiqueReadingPresenterImpl implements BoutiqueReadingContract.BoutiqueReadingPresenter {

    private BoutiqueReadingContract.BoutiqueReadingView view;
    /**
     * Last page requested; page 1 is the first page.
     */
    private int pageNumber = 1;

    public BoutiqueReadingPresenterImpl(BoutiqueReadingContract.BoutiqueReadingView view) {
        this.view = view;
    }

    /**
     * Example: after a refresh pageNumber is 1, so this call asks for page 2; if it fails,
     * pageNumber drops back to 1 and the next try asks for page 2 again.
     */
    public void loadMoreArticles(long id) {
        RequestParams params;
        // An id of -1 selects the general list; any other id selects the category list and is sent
        // as cid.
        if (id == -1)
            params = RequestFactory.create(ApiUrls.ARTICLE_LIST);
        else {
            params = RequestFactory.create(ApiUrls.CATEGORY_ARTICLE_LIST);
            params.addBodyParameter("cid", (id + ""));
        }
        params.addBodyParameter("page", ++pageNumber + "");
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<ArticleBean>>() {
            @Override
            protected void onSuccess(Result<ArticleBean> result) {
                if (view != null) {
                    // Status 1 marks success, and only then is result.data read.
                    if (result.status == 1) {
                        view.successLoadMoreMessage(result.data.articleList);
                        saveArticlesToCache(result.data.articleList);
                    } else {
                        // Undoes the increment without ever going below page 1.
                        if (pageNumber > 1) {
                            --pageNumber;
                        }
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String resultMessage) {
                if (pageNumber > 1) {
                    --pageNumber;
                }
                if (view != null)
                    view.failLoad(resultMessage);
            }
        }, new TypeToken<Result<ArticleBean>>() {
        }.getType());
    }

    public void loadArticles(long id) {
        // Offline, the cache is tried first; online, the cache is skipped.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(AppContext.getContext());
        if(!isNetworkAvailable) {
            loadArticlesFromCache(id);
        } else {
            loadArticlesFromNetwork(id);
        }
    }

    private void loadArticlesFromCache(long id) {
        List<ArticleEntity> articles = GreenDaoManager.getInstance().queryArticles();
        if(articles != null && articles.size() > 0) {
            if (view != null) {
                view.successLoadMessage(articles);
            }
        } else {
            // An empty cache falls through to the network anyway, so the view still gets a success
            // or failure callback.
            loadArticlesFromNetwork(id);
        }
    }

    private void loadArticlesFromNetwork(long id) {
        RequestParams params;
        if (id == -1)
            params = RequestFactory.create(ApiUrls.ARTICLE_LIST);
        else {
            params = RequestFactory.create(ApiUrls.CATEGORY_ARTICLE_LIST);
            params.addBodyParameter("cid", (id + ""));
        }

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<ArticleBean>>() {
            @Override
            protected void onSuccess(Result<ArticleBean> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successLoadMessage(result.data.articleList);
                        // The cache is written only after the view has the list.
                        saveArticlesToCache(result.data.articleList);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String resultMessage) {
                if (view != null)
                    view.failLoad(resultMessage);
            }
        }, new TypeToken<Result<ArticleBean>>() {
        }.getType());
    }

    private void saveArticlesToCache(ArrayList<ArticleEntity> articles) {
        GreenDaoManager.getInstance().insertArticles(articles);
    }

    public void refreshArticles(long id) {
        // Reset before sending, so a later load-more asks for page 2 even if this refresh fails.
        pageNumber = 1;
        RequestParams params;
        if (id == -1)
            params = RequestFactory.create(ApiUrls.ARTICLE_LIST);
        else {
            params = RequestFactory.create(ApiUrls.CATEGORY_ARTICLE_LIST);
            params.addBodyParameter("cid", (id + ""));
        }
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<ArticleBean>>() {
            @Override
            protected void onSuccess(Result<ArticleBean> result) {
                if (view != null) {
                    if (result.status == 1) {
                        view.successRefreshMessage(result.data.articleList);
                        saveArticlesToCache(result.data.articleList);
                    } else {
                        view.failLoad(result);
                    }
                }
            }

            @Override
            protected void onFailure(String resultMessage) {
                if (view != null)
                    view.failLoad(resultMessage);
            }
        }, new TypeToken<Result<ArticleBean>>() {
        }.getType());
    }


    @Override
    public void release() {
        // Clearing the view makes every pending callback skip its view call.
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}
