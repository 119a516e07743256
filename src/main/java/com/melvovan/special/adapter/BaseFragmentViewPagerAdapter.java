/*
 * ViewPager adapter serving pages from a prebuilt BaseFragment list, with titles passed alongside
 * to the superclass constructor.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.base.BaseFragment;

import java.util.List;

public class BaseFragmentViewPagerAdapter extends ListPagerAdapter<BaseFragment> {
    public BaseFragmentViewPagerAdapter(android.support.v4.app.FragmentManager fm, List<? extends BaseFragment> items, List<String> titles) {
        super(fm, items, titles);
    }

    @Override
    public Fragment getItem(int position) {
        // While the list is unchanged, each call for a position returns the same fragment object.
        return items.get(position);
    }

}
