/*
 * Base for view-based pagers whose subclasses build each page in instantiateItem: the page view
 * itself is the page key, so isViewFromObject compares by identity and destroyItem just removes
 * that view from the container.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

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
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager rebuild all pages on
        // notifyDataSetChanged, so edits to items show after a notify.
        return POSITION_NONE;
    }
}
