/*
 * A pager whose swiping can be switched off, and which hands horizontal drags over to any of four
 * named map views inside its pages. Programmatic page changes are not affected.
 */
package com.melvovan.special.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NoScrollViewPager extends MainViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False by default, so swiping works until setNoScroll(true) is called.
     */
    private boolean noScroll;

    /**
     * With true, swipes no longer turn the pages; setCurrentItem still does.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When noScroll is set, the event is never passed to the superclass and false is returned.
        // The pager neither handles nor steals drags, and children still receive them.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    /**
     * Reporting true for these map views makes the pager leave drags over them to the map.
     * Matching by exact class name needs no compile-time link to the map libraries, but subclasses
     * of those views do not match.
     */
    @Override
    protected boolean canScroll(View view, boolean b, int i, int i1, int i2) {
        return view.getClass().getName().equals("com.baidu.mapapi.map.MapView")
                || view.getClass().getName().equals("com.amap.api.maps.MapView")
                || view.getClass().getName().equals("com.amap.api.maps.TextureMapView")
                || view.getClass().getName().equals("com.lqkj.mapbox.view.VectorMapView")
                || super.canScroll(view, b, i, i1, i2);
    }
}
