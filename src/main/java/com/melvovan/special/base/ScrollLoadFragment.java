package com.melvovan.special.base;

import stick.StickListView;

/**
 * @Description: 带上拉加载和下拉刷新的Fragment
 */

public abstract class ScrollLoadFragment<T> extends LazyLoadFragment implements StickListView.OnScrollListener {
    /**
     * 上啦加载
     */
    public abstract void onLoadMore();

    /**
     * 下拉刷新
     */
    public abstract void onRefresh();


}
