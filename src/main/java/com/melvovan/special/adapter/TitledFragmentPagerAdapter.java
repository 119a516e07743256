/*
 * Pager over parallel lists of titles and LoadFragment pages; the fragment list alone sets the
 * count, and each page is returned as stored.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.base.LoadFragment;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles;
    private List<LoadFragment> fragments;

    public TitledFragmentPagerAdapter(android.support.v4.app.FragmentManager fm, List<String> titles, List<LoadFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
       // The position must lie within the fragment list.
       return fragments.get(position);
    }

    @Override
    public int getCount() {
        return (fragments == null) ? 0 : fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives an empty title for every page, while a non-empty list
        // shorter than the fragments throws past its end.
        return (titles != null && titles.size() != 0) ? titles.get(position) : "";
    }
}
