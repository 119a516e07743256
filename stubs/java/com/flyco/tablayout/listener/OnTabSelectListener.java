// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served): told when a tab is tapped.
// Callers implement either the full names or the short ones (a = select, b = reselect).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    default void onTabSelect(int position) {
        a(position);
    }

    default void onTabReselect(int position) {
        b(position);
    }

    default void a(int position) {
    }

    default void b(int position) {
    }
}
