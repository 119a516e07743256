// Stand-in for the in-house sticky-header library stick (not served): a vertical layout whose
// first child is a header that scrolls away before the current page's list scrolls, and comes
// back when that list is at its top; the children after the header stay on screen.
package stick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    /** Knows the page whose list is scrolling now. */
    public static class Helper {
        private StickListView.OnScrollListener container;

        public void setCurrentScrollableContainer(StickListView.OnScrollListener container) {
            this.container = container;
        }

        boolean isTop() {
            View view = container == null ? null : container.getScrollableView();
            return view == null || !view.canScrollVertically(-1);
        }
    }

    private final Helper helper = new Helper();
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Helper getHelper() {
        return helper;
    }

    private int maxScroll() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count < 2 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        // The last child fills what the children after the header leave of the screen.
        int others = 0;
        for (int n = 1; n < count - 1; n++) {
            others += getChildAt(n).getMeasuredHeight();
        }
        View last = getChildAt(count - 1);
        int height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - others);
        last.measure(MeasureSpec.makeMeasureSpec(last.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    private boolean takesScroll(float dy) {
        return dy < 0 ? getScrollY() < maxScroll() : getScrollY() > 0 && helper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - lastY;
            dragging = Math.abs(dy) > touchSlop && takesScroll(dy);
            if (dragging) {
                lastY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            scrollTo(0, (int) Math.max(0, Math.min(maxScroll(), getScrollY() - dy)));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return true;
    }
}
