/*
 * Pager adapter backed by a list of ScrollLoadFragment pages that ListPagerAdapter holds; getItem
 * delegates to the typed getFragment.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.base.ScrollLoadFragment;

import java.util.List;

public class ScrollLoadListPagerAdapter extends ListPagerAdapter<ScrollLoadFragment> {

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public ScrollLoadListPagerAdapter(android.support.v4.app.FragmentManager fm, List<? extends ScrollLoadFragment> items, List<String> titles) {
        super(fm, items, titles);
    }

    public ScrollLoadFragment getFragment(int position) {
        // No bounds check here, so the position must fall within items or List.get throws.
        return items.get(position);
    }

}
