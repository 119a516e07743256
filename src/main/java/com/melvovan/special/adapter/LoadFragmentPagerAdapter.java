/*
 * Pager over a ready-made list of LoadFragment instances from the caller; the fragment list sets
 * the tab count, and titles, matched by index, label the tabs.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.common.AppContext;

import java.util.ArrayList;
import java.util.List;

public class LoadFragmentPagerAdapter extends FragmentListPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<LoadFragment> fragments = new ArrayList<>();

    public LoadFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<LoadFragment> loadFragments) {
        super(fm);
        this.titles = titles;
        this.fragments = loadFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Gives typed access to the same instance getItem hands to the pager, so callers can reach a
     * page's LoadFragment methods without a cast.
     */
    public LoadFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? AppContext.getAppName() : titles.get(position);
    }

}
