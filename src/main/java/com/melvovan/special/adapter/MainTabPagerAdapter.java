/*
 * Main-screen pager with exactly five pages, each created on request through a fragment class's
 * newInstance factory. Positions 0 to 4 map in order to the circle home, school platform, school
 * run detail, message and mine fragments, and every title is blank.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.fragments.circle.CircleHomeFragment;
import com.melvovan.special.fragments.message.MessageFragment;
import com.melvovan.special.fragments.mine.MineFragment;
import com.melvovan.special.fragments.schoolrundetail.SchoolRunDetailFragment;
import com.melvovan.special.fragments.teaching.SchoolPlatFormMainFragment;

public class MainTabPagerAdapter extends FragmentListPagerAdapter {

    public MainTabPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        LoadFragment fragment = null;
        // Any position outside 0 to 4 matches no case, so null is returned.
        switch (position) {
            case 0:
                fragment = CircleHomeFragment.newInstance();
                break;
            case 1:
                fragment = SchoolPlatFormMainFragment.newInstance();
                break;
            case 2:
                fragment = SchoolRunDetailFragment.newInstance();
                break;
            case 3:
                fragment = MessageFragment.newInstance();
                break;
            case 4:
                fragment = MineFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of switch cases; a larger count would hand the pager null
        // fragments.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }
}
