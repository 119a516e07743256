/*
 * RecyclerView that reports taps landing outside every child. setBlankListener stores the callback
 * and builds a gesture detector whose single-tap handler returns true. onTouchEvent feeds each
 * event to that detector, and on a completed tap with no child under the touch point it calls
 * onBlankClick and consumes the event. Every other event goes to normal RecyclerView handling.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可监听空白区域点击的RecyclerView
 */
public class BlankRecyclerView extends RecyclerView {

    private GestureDetectorCompat gestureDetector;
    private OnBlankClickListener listener;

    public BlankRecyclerView(Context context) {
        super(context);
    }

    public BlankRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * onTouchEvent reads the detector and the listener without null checks, so this must run
     * before the view receives touches.
     */
    public void setBlankListener(OnBlankClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (gestureDetector.onTouchEvent(e)) {
            // findChildViewUnder returns null when the point lies in padding, in gaps or below the
            // last item.
            View childView = findChildViewUnder(e.getX(), e.getY());
            if (childView == null) {
                listener.onBlankClick();
                return true;
            } else {
                return super.onTouchEvent(e);
            }
        }
        return super.onTouchEvent(e);
    }

    public interface OnBlankClickListener {
        void onBlankClick();
    }
}
