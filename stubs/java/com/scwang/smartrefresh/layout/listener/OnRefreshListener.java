// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the listener of a
// pull-down refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
