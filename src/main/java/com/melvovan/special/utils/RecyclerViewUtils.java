/*
 * Helper that reports whether a RecyclerView is scrolled to its end.
 */
package com.melvovan.special.utils;

import android.support.v7.widget.RecyclerView;

/**
 * 常用的一些RecyclerView相关的工具方法
 */
public class RecyclerViewUtils {

    /**
     * 判断RecyclerView是否已经被滑动到底部
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        // Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, so the result is
        // true. A null view gives false.
        return recyclerView != null
                && recyclerView.computeVerticalScrollExtent() +
                recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }
}
