/*
 * Declares the contract between the feed list presenter and its view: the view receives appended,
 * reloaded or refreshed feed items, and it receives load failures.
 */
package com.melvovan.special.fragments.feed;

import com.melvovan.special.base.FailLoadView;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.feed.FeedItem;

import java.util.List;

/**
 * Description:讯息流的 Presenter 和 View 的契约
 */
public class FeedContract {

    /**
     * 讯息流列表 View 的接口方法
     */
    public interface FeedView extends FailLoadView {
        void appendItems(List<FeedItem> items);//有更多数据的情况下
        void showReloadedItems(List<FeedItem> items);//重新加载数据
        void showRefreshedItems(List<FeedItem> items);//有更新的数据
    }

    /**
     * Adds no methods of its own; the presenter side only needs release.
     */
    public interface FeedPresenter extends Releasable {
    }
}
