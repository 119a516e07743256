// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served): the tab select listener under
// its short name.
package com.flyco.tablayout.a;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface b extends OnTabSelectListener {
}
