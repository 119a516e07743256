// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the refresh layout's
// interface, under the short names its callers use. SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d;

public interface i {
    /** Sets the listener of a pull-down refresh. */
    void b(d listener);

    /** Sets the listener of a pull-up load-more. */
    void b(b listener);

    /** Ends the refresh as a success. */
    void l();

    /** Ends the refresh, showing whether it succeeded. */
    void l(boolean success);

    /** Ends the load-more as a success. */
    void k();

    /** Ends the load-more, showing whether it succeeded. */
    void k(boolean success);

    /** True: everything is loaded, the footer says so and pulling up loads nothing more. */
    void j(boolean noMoreData);

    /** Whether reaching the bottom of the content starts load-more without a full pull. */
    void n(boolean enabled);

    /** Whether pulling down refreshes. */
    void p(boolean enabled);

    /** Whether pulling up loads more. */
    void q(boolean enabled);

    /** Colour resources: the header and footer background, then their text colour. */
    void c(int... colorIds);
}
