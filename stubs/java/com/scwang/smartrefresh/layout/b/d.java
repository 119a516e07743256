// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the listener of a
// pull-down refresh, under the short name its callers use.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.i;

public interface d {
    void b(i layout);
}
