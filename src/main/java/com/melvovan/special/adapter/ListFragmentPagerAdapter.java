/*
 * Pager adapter over fragment and title lists supplied by the caller. getItem and getFragment
 * return the stored instance at a position, and only the fragment list sets the page count.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ListFragmentPagerAdapter extends FragmentListPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public ListFragmentPagerAdapter(android.support.v4.app.FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        // The caller's lists replace the empty defaults, so a null argument stays null here.
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by the same position, so the title list needs at least as many
        // entries as fragments.
        return titles.get(position);
    }
}
