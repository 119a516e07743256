// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): wraps one content
// view; pulling down past the header refreshes, pulling up past the footer loads more, and the
// listeners are called until the caller finishes them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** Makes the header or footer of each new layout. */
    public interface ViewCreator {
        View create(Context context, RefreshLayout layout);
    }

    /** A header or footer that shows the state of its pull. */
    public interface Indicator {
        void onState(int state);
    }

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_WORKING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_NO_MORE = 5;

    private static ViewCreator headerCreator;
    private static ViewCreator footerCreator;

    private View header;
    private View footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private float offset;
    private int[] colorIds;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(ViewCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(ViewCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            // Only a ClassicsHeader or ClassicsFooter child is taken as header or footer here. The
            // library also takes any other header or footer class, while in this stub such a child
            // becomes the content if it comes first.
            if (child instanceof ClassicsHeader) {
                header = child;
            } else if (child instanceof ClassicsFooter) {
                footer = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = headerCreator != null ? headerCreator.create(getContext(), this) : new ClassicsHeader(getContext());
            addView(header);
        }
        if (footer == null) {
            footer = footerCreator != null ? footerCreator.create(getContext(), this) : new ClassicsFooter(getContext());
            addView(footer);
        }
        applyColors(header);
        applyColors(footer);
    }

    private void applyColors(View view) {
        if (colorIds == null || colorIds.length == 0) {
            return;
        }
        view.setBackgroundColor(ContextCompat.getColor(getContext(), colorIds[0]));
        if (colorIds.length > 1 && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                if (group.getChildAt(n) instanceof TextView) {
                    ((TextView) group.getChildAt(n)).setTextColor(ContextCompat.getColor(getContext(), colorIds[1]));
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child == header || child == footer) {
                measureChild(child, widthMeasureSpec, unspecified);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child == header) {
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child == footer) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    private boolean contentCanScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private boolean startsDrag(float dy) {
        if (refreshing || loading || Math.abs(dy) < touchSlop) {
            return false;
        }
        pullingDown = dy > 0;
        if (pullingDown) {
            return enableRefresh && !contentCanScroll(-1);
        }
        if (!enableLoadMore || contentCanScroll(1)) {
            return false;
        }
        // With auto load-more on, this stub starts loading only when an upward drag begins while
        // the content can't scroll further down. The library starts it as soon as the content is
        // scrolled to its end, with no drag.
        if (autoLoadMore && !noMoreData) {
            startLoadMore();
            return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = startsDrag(dy);
                }
                if (dragging) {
                    setOffset(pullingDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                    if (pullingDown) {
                        showState(header, offset >= header.getHeight() ? STATE_RELEASE : STATE_PULL);
                    } else {
                        showState(footer, noMoreData ? STATE_NO_MORE : -offset >= footer.getHeight() ? STATE_RELEASE : STATE_PULL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void release() {
        if (pullingDown && offset > 0 && offset >= header.getHeight()) {
            startRefresh();
        } else if (!pullingDown && offset < 0 && -offset >= footer.getHeight() && !noMoreData) {
            startLoadMore();
        } else {
            setOffset(0);
        }
    }

    private void startRefresh() {
        refreshing = true;
        setOffset(header.getHeight());
        showState(header, STATE_WORKING);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        setOffset(-footer.getHeight());
        showState(footer, STATE_WORKING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * The offset jumps to its new value at once, whereas the library animates the header and
     * footer into and out of place.
     */
    private void setOffset(float value) {
        offset = value;
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).setTranslationY(value);
        }
    }

    private static void showState(View view, int state) {
        if (view instanceof Indicator) {
            ((Indicator) view).onState(state);
        }
    }

    // Refresh -------------------------------------------------------------------------------

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        if (refreshing) {
            refreshing = false;
            showState(header, success ? STATE_DONE : STATE_FAILED);
            setOffset(0);
        }
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    // Load more -----------------------------------------------------------------------------

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    @Override
    public void finishLoadMore(boolean success) {
        if (loading) {
            loading = false;
            showState(footer, noMoreData ? STATE_NO_MORE : success ? STATE_DONE : STATE_FAILED);
            setOffset(0);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showState(footer, noMoreData ? STATE_NO_MORE : STATE_PULL);
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        // The colours are read only in onFinishInflate, so a call made after inflation changes
        // nothing in this stub, whereas the library recolours the header and footer at once.
        this.colorIds = colorIds;
    }
}
