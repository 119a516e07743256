/*
 * Declares the callbacks the article-list screen gets from its presenter for the first load,
 * load-more and refresh, on top of FailLoadView's failure callbacks, and a presenter type that
 * only needs to be releasable.
 */
package com.melvovan.special.activities.boutique_reading;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.entity.article.ArticleEntity;

import java.util.List;

public class BoutiqueReadingContract {

    public interface BoutiqueReadingView extends FailLoadView {

        void successLoadMessage(List<ArticleEntity> articlesList);

        void successLoadMoreMessage(List<ArticleEntity> articlesList);

        void successRefreshMessage(List<ArticleEntity> articlesList);
    }

    public interface BoutiqueReadingPresenter extends Releasable{

    }
}
