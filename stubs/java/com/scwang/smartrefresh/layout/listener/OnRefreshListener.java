// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the refresh listener
// under its full name, taking the layout as a RefreshLayout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.d;

public interface OnRefreshListener extends d {
    void b(RefreshLayout layout);

    @Override
    default void b(i layout) {
        b((RefreshLayout) layout);
    }
}
