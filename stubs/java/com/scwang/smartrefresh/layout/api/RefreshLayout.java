// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the refresh layout's
// interface. SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** Sets the listener of a pull-down refresh. */
    void setOnRefreshListener(OnRefreshListener listener);

    /** Sets the listener of a pull-up load-more. */
    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh as a success. */
    void finishRefresh();

    /** Ends the refresh, showing whether it succeeded. */
    void finishRefresh(boolean success);

    /** Ends the load-more as a success. */
    void finishLoadMore();

    /** Ends the load-more, showing whether it succeeded. */
    void finishLoadMore(boolean success);

    /** True: everything is loaded, the footer says so and pulling up loads nothing more. */
    void setNoMoreData(boolean noMoreData);

    /** Whether reaching the bottom of the content starts load-more without a full pull. */
    void setEnableAutoLoadMore(boolean enabled);

    /** Whether pulling down refreshes. */
    void setEnableRefresh(boolean enabled);

    /** Whether pulling up loads more. */
    void setEnableLoadMore(boolean enabled);

    /** Colour resources: the header and footer background, then their text colour. */
    void setPrimaryColorsId(int... colorIds);
}
