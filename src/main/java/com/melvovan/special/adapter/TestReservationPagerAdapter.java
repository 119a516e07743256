/*
 * Two-page pager whose pages come from TestReservationFragment.newInstance with their position,
 * titled from the supplied list.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.fragments.test_reservation.TestReservationFragment;

import java.util.ArrayList;
import java.util.List;

public class TestReservationPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles = new ArrayList<>();

    public TestReservationPagerAdapter(android.support.v4.app.FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A page is requested by position only, so no instance is kept here.
        return TestReservationFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 whatever the titles are, so the title list needs entries at
        // positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
