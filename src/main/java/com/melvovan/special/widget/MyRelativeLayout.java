/*
 * A RelativeLayout whose touch interception can be taken over from outside. When the set
 * listener's intercept() returns true, this layout claims the gesture from its children; with no
 * listener, or false, interception follows RelativeLayout.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Polled on every intercept check, so its answer can change from one event to the next.
     */
    public interface DispatchListener {
        boolean intercept();
    }

    private DispatchListener dispatchListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to this layout's own onTouchEvent instead
        // of to the child.
        if (dispatchListener != null && dispatchListener.intercept()) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setDispatchListener(DispatchListener dispatchListener) {
        this.dispatchListener = dispatchListener;
    }
}
