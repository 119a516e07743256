/*
 * Turns RecyclerView scroll events into horizontal hooks for edges and direction. onScrolled is
 * final, so subclasses override only the empty hooks.
 */
package com.melvovan.special.listener;

import android.support.v7.widget.RecyclerView;

public abstract class ScrollEndListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The start edge is tested first, so a list too short to scroll reports only onReachStart;
        // in mid-list the sign of dx picks left or right, and zero calls nothing.
        if (!recyclerView.canScrollHorizontally(-1)) {
            onReachStart();
        } else if (!recyclerView.canScrollHorizontally(0)) {
            onReachEnd();
        } else if (dx < 0) {
            onScrollLeft();
        } else if (dx > 0) {
            onScrollRight();
        }
    }

    public void onScrollLeft() {
    }

    public void onScrollRight() {
    }

    public void onReachStart() {
    }

    public void onReachEnd() {
    }
}
