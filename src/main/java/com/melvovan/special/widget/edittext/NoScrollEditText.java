/*
 * An EditText for use inside a scrolling parent. While its text can scroll, it asks the parent on
 * each touch event not to intercept, so a drag scrolls the text instead of the container. On
 * finger up it hands interception back to the parent.
 */
package com.melvovan.special.widget.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollEditText extends AppCompatEditText {

    public NoScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isScrollable()) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
            if ( event.getAction() == MotionEvent.ACTION_UP ) {
                this.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isScrollable() {
        int scrollY = getScrollY();
        // The maximum scroll is the laid-out text height minus the inner height between the top
        // and bottom compound padding. For example, 500 px of text in a 300 px view with 20 px
        // padding each side gives 240.
        int scrollYMax = getLayout().getHeight() - (this.getHeight() - this.getCompoundPaddingTop() - this.getCompoundPaddingBottom());
        if (scrollYMax != 0) {
            // With a maximum of 240, scrollY 0 passes the second test and any positive scrollY
            // passes the first. When the text is shorter than the view, the maximum is negative
            // and scrollY stays 0, so neither test passes.
            if (scrollY > 0 || scrollY < --scrollYMax) {
                return true;
            }
        }
        return false;
    }
}
