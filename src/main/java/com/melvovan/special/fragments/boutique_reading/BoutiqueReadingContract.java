/*
 * Ties the boutique reading screen to its presenter: the view takes article lists from the first
 * load, a refresh or a next page, plus load failures, and the presenter only needs releasing.
 */
package com.melvovan.special.fragments.boutique_reading;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.article.ArticleEntity;

import java.util.List;

public class BoutiqueReadingContract {
    public interface BoutiqueReadingViewContract extends FailLoadView {

        void showLoadMoreArticles(List<ArticleEntity> articleList);

        void showRefreshedArticles(List<ArticleEntity> articleList);

        void showInitialArticles(List<ArticleEntity> articleList);
    }

    public interface BoutiqueReadingPresenterContract extends Releasable {
    }
}
