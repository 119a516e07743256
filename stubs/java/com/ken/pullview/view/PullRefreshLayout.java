// Stand-in for the in-house pull-to-refresh library com.ken.pullview (not served): wraps one
// content view; pulling down past the header calls onRefresh, pulling up past the footer calls
// onLoadMore, and the caller ends either with a result (0 success, 1 failure) and a callback.
package com.ken.pullview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class PullRefreshLayout extends ViewGroup {
    public interface OnRefreshListener {
        void onRefresh(PullRefreshLayout layout);

        void onLoadMore(PullRefreshLayout layout);
    }

    /** Called once a refresh or load-more has been ended. */
    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnRefreshFinishListener extends OnFinishListener {
    }

    public interface OnCompleteListener extends OnFinishListener {
        void onComplete();

        @Override
        default void onFinish() {
            onComplete();
        }
    }

    private final TextView header;
    private final TextView footer;
    private OnRefreshListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private String noMoreText;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private float offset;
    private final int touchSlop;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        header = indicator(context, height);
        footer = indicator(context, height);
    }

    private TextView indicator(Context context, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setHeight(height);
        view.setTextColor(0xFF999999);
        addView(view);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Whether pulling down refreshes. */
    public void setOnRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /** Whether pulling up loads more. */
    public void setOnLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        noMoreText = null;
    }

    /** Turns load-more on or off; while off, a pull up shows the given text and loads nothing. */
    public void setOnLoadMore(boolean enabled, String text) {
        enableLoadMore = enabled;
        noMoreText = enabled ? null : text;
    }

    /** Ends the running refresh or load-more; result 0 is a success, any other value a failure. */
    public void finish(int result, OnFinishListener finishListener) {
        if (refreshing || loading) {
            TextView indicator = refreshing ? header : footer;
            if (refreshing) {
                indicator.setText(result == 0 ? "刷新成功" : "刷新失败");
            } else {
                indicator.setText(result == 0 ? "加载完成" : "加载失败");
            }
            refreshing = false;
            loading = false;
            setOffset(0);
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    public void finishRefresh(int result, OnFinishListener finishListener) {
        finish(result, finishListener);
    }

    public void refreshFinish(int result, OnFinishListener finishListener) {
        finish(result, finishListener);
    }

    public void refreshComplete(int result, OnFinishListener finishListener) {
        finish(result, finishListener);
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
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child != header && child != footer && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private boolean startsDrag(float dy) {
        if (refreshing || loading || Math.abs(dy) < touchSlop) {
            return false;
        }
        pullingDown = dy > 0;
        if (pullingDown) {
            return enableRefresh && !contentCanScroll(-1);
        }
        return (enableLoadMore || noMoreText != null) && !contentCanScroll(1);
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
                    boolean past = Math.abs(offset) >= header.getHeight();
                    if (pullingDown) {
                        header.setText(past ? "松开刷新" : "下拉刷新");
                    } else {
                        footer.setText(!enableLoadMore ? noMoreText : past ? "松开加载更多" : "上拉加载更多");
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
        if (Math.abs(offset) < header.getHeight() || (!pullingDown && !enableLoadMore)) {
            setOffset(0);
        } else if (pullingDown) {
            refreshing = true;
            setOffset(header.getHeight());
            header.setText("正在刷新...");
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else {
            loading = true;
            setOffset(-footer.getHeight());
            footer.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore(this);
            }
        }
    }

    private void setOffset(float value) {
        offset = value;
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).setTranslationY(value);
        }
    }
}
