/*
 * Tab pager backed by a caller-supplied list of BaseFragment pages and matching titles, both kept
 * by the superclass.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.base.BaseFragment;

import java.util.List;

public class BaseFragmentTabAdapter extends ListPagerAdapter<BaseFragment> {
    public BaseFragmentTabAdapter(android.support.v4.app.FragmentManager fm, List<? extends BaseFragment> items, List<String> titles) {
        super(fm, items, titles);
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into that list, so it must be below the list size.
        return items.get(position);
    }

}
