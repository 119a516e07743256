// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the listener of a
// pull-up load-more, under the short name its callers use.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.i;

public interface b {
    void a(i layout);
}
