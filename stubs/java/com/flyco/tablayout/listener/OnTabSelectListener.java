// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served): told when a tab is tapped.
// Callers implement either method or both.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    default void onTabSelect(int position) {
    }

    default void onTabReselect(int position) {
    }
}
