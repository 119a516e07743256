/*
 * Turns RecyclerView scroll events into four vertical hooks. onScrolled is final, so subclasses
 * override only the empty hooks they need.
 */
package com.melvovan.special.listener;

import android.support.v7.widget.RecyclerView;

public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Edge checks come before direction, so a list too short to scroll reports only
        // onReachTop; in mid-list a dy of zero calls nothing.
        if (!recyclerView.canScrollVertically(-1)) {
            onReachTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onReachBottom();
        } else if (dy < 0) {
            onScrollUp();
        } else if (dy > 0) {
            onScrollDown();
        }
    }

    public void onScrollUp() {
    }

    public void onScrollDown() {
    }

    public void onReachTop() {
    }

    public void onReachBottom() {
    }
}
