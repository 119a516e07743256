/*
 * Fragment pager with one page per item in a typed list; subclasses supply getItem.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.FragmentManager;

import com.melvovan.special.R;
import com.melvovan.special.application.RunApplication;

import java.util.List;

public abstract class ListPagerAdapter<T> extends FragmentListPagerAdapter {

    public List<? extends T> items;
    public List<String> titles;
    private String defaultTitle;

    public ListPagerAdapter(FragmentManager fm, List<? extends T> items, List<String> titles) {
        super(fm);
        this.items = items;
        this.titles = titles;
        // The fallback title is read once from the app_name resource when the adapter is built.
        this.defaultTitle = RunApplication.getInstance().getString(R.string.app_name);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when their count matches the items; a mismatch, such as 3 titles
        // for 4 items, labels every tab with the fallback.
        return titles != null && titles.size() == items.size() ? titles.get(position) :
                defaultTitle;
    }

}
