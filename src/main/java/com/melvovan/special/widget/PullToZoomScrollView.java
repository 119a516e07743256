/*
 * A scroll view that zooms its header while the content sits at the top and the finger moves down.
 * It scales the header from its top edge by half the pulled distance relative to the header's
 * height. When the finger lifts or the gesture is cancelled, it animates the header back to its
 * normal size.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose header (the first view of its content) grows while the user pulls down at
 * the top, and springs back when the finger is lifted.
 */
public class PullToZoomScrollView extends ScrollView {

    /**
     * Y of the touch where the current pull began; -1 means no pull has started yet.
     */
    private float startY = -1;

    public PullToZoomScrollView(Context context) {
        super(context);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first child of the first child counts as the header; any other layout gives null
     * and disables zooming.
     */
    private View header() {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            return ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = header();
        if (header != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // The pull is measured from the first move seen while at the top, so a
                        // gesture that scrolled up to the top starts counting there.
                        if (startY < 0) {
                            startY = ev.getY();
                        }
                        float pulled = ev.getY() - startY;
                        if (pulled > 0 && header.getHeight() > 0) {
                            // Growth is half the pulled distance relative to the header's height:
                            // a 200 px header pulled 100 px gives 1 + 100 / 2 / 200 = 1.25.
                            float scale = 1 + pulled / 2 / header.getHeight();
                            // Pivot at the top edge so the header grows downward.
                            header.setPivotY(0);
                            header.setScaleX(scale);
                            header.setScaleY(scale);
                            // Consuming the move keeps the scroll view from also scrolling.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting lets the next pull measure from its own starting point.
                    startY = -1;
                    header.animate().scaleX(1).scaleY(1).setDuration(200).start();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
