/*
 * One ClubListFragment per title, created with the tab position and true; the titles list sets
 * both the number of tabs and their labels.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.fragments.club.ClubListFragment;

import java.util.ArrayList;
import java.util.List;

public class ClubPagerAdapter extends FragmentListPagerAdapter {
    private List<String> titles = new ArrayList<>();

    public ClubPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return createClubFragment(position);
    }

    /**
     * Builds through ClubListFragment.newInstance on each call; the adapter keeps no reference to
     * the result.
     */
    public ClubListFragment createClubFragment(int position) {
        return ClubListFragment.newInstance(position, true);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? AppContext.getAppName() : titles.get(position);
    }

}
