/*
 * Pager adapter that serves pages straight from a list of BaseFragment instances, which
 * ListPagerAdapter keeps together with the titles.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.base.BaseFragment;

import java.util.List;

public class BaseFragmentListPagerAdapter extends ListPagerAdapter<BaseFragment> {


    public BaseFragmentListPagerAdapter(android.support.v4.app.FragmentManager fm, List<? extends BaseFragment> items, List<String> titles) {
        super(fm, items, titles);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself; a position outside the list throws from List.get.
        return items.get(position);
    }
}
