/*
 * Declares what a home tab list view must handle (showing, replacing and appending game entities,
 * plus load-more errors) and a presenter that only needs release.
 */
package com.melvovan.special.fragments.hometab;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.BaseEntity;

import java.util.List;

public class HomeTabContract {

    public interface HomeTabView extends FailLoadView{
        void showItems(List<BaseEntity> items);
        void replaceItems(List<BaseEntity> items);
        void appendItems(List<BaseEntity> items);
        void showLoadMoreError(String errorMsg);
    }

    public interface HomeTabPresenter extends Releasable{

    }
}
