// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the refresh layout's
// interface under its full name; the short name a.i holds its members.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.i;

public interface RefreshLayout extends i {
}
