/*
 * A ViewPager that runs the usual touch handling and interception but, if either throws
 * IllegalArgumentException, prints the stack trace instead of crashing.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.support.v4.view.ViewPager;


/**
 * 捕获触摸处理中抛出的 IllegalArgumentException，避免崩溃
 */

public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewPager(android.content.Context context) {
        super(context);
    }


    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached only after the exception; false reports the event as not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // False here means the event is not intercepted, so child views still receive it.
        return false;
    }

}
