package com.melvovan.special.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that tells its host while it is flung, so images can be skipped until it settles, and
 * rebinds the rows once it comes to rest.
 */
public class ScrollRecyclerView extends RecyclerView {

    /**
     * Told true when a fling starts and false when the list comes to rest.
     */
    public interface OnScrollListener {
        void setLoadMoreEnabled(boolean loadMore);
    }

    /**
     * Told true when a fling starts and false when the list comes to rest.
     */
    public interface ScrollCallback {
        void showLoading(boolean show);
    }

    private OnScrollListener scrollListener;
    private ScrollCallback scrollCallback;
    private boolean flinging;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_SETTLING && !flinging) {
            flinging = true;
            notifyFling(true);
        } else if (state == SCROLL_STATE_IDLE && flinging) {
            flinging = false;
            notifyFling(false);
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void notifyFling(boolean fling) {
        if (scrollListener != null) {
            scrollListener.setLoadMoreEnabled(fling);
        }
        if (scrollCallback != null) {
            scrollCallback.showLoading(fling);
        }
    }

    /**
     * Adds the divider unless it is already there.
     */
    public void addDivider(ItemDecoration decoration) {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) == decoration) {
                return;
            }
        }
        addItemDecoration(decoration);
    }

    /**
     * Brings the item at position to the top of the list.
     */
    public void moveToPosition(int position) {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }
}
