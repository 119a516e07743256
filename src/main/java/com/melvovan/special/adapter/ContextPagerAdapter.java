package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Subclasses must add the page View itself as the page object. isViewFromObject compares by
 * identity, and destroyItem casts the object to View.
 */
public abstract class ContextPagerAdapter<T> extends PagerAdapter {

    public List<T> items;
    public Context context;

    public ContextPagerAdapter(List<T> list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        arg0.removeView((View) arg2);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }
}
