/*
 * Lets a TextView with more lines than its maximum scroll inside a scrolling parent.
 * ScrollingMovementMethod does the scrolling, while onTouchEvent decides on each move whether the
 * parent may intercept. The view keeps the gesture while it can still scroll in the drag direction
 * and releases it at the top or bottom edge.
 */
package com.melvovan.special.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvovan.special.utils.LogUtils;

public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        super(context);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Raw screen Y of the previous down or move event, used to find the drag direction.
     */
    float lastTouchY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getLineCount() <= getMaxLines()) {
            // 如果需要的高度小于最大高度,就不需要滚动
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录按下时的y坐标
            lastTouchY = event.getRawY();
            LogUtils.logDebug("down:" + lastTouchY);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 判断TextView是否已经滚动到底
            int maxScrolledHeight = getLineHeight() * getLineCount() - getLineHeight() * getMaxLines();
            // Positive when the finger moves up, which scrolls the text towards its end.
            float dY = lastTouchY - event.getRawY();
            if (dY > 0) {
                // Example: line height 40, 10 lines and a maximum of 4 give a limit of 240. A
                // scroll within 5 px of that limit counts as the bottom.
                if (Math.abs(maxScrolledHeight - getScrollY()) < 5) {
                    // 到底,父View消费
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 未到底,自己消费
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else if (dY < 0) {
                // 判断是否已经滚动到顶
                if (getScrollY() == 0) {
                    // 到顶,父View消费
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 未到顶,自己消费
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            // 因为是相对位移,记得刷新最后的y坐标
            lastTouchY = event.getRawY();
        } else {
            // Up, cancel and any other action give interception back to the parent for the next
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Always passed on, so the movement method still performs the scroll.
        return super.onTouchEvent(event);
    }
}
