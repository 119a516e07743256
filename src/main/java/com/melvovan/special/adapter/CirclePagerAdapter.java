/*
 * Fixed three-tab pager: positions 0, 1 and 2 each create a CircleFragment with their own first
 * argument (1, 2 and 7) and true, while tab titles come from the supplied list.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melvovan.special.fragments.circle.CircleFragment;

import java.util.ArrayList;
import java.util.List;

public class CirclePagerAdapter extends FragmentListPagerAdapter {
    private List<String> titles = new ArrayList<>();

    public CirclePagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        CircleFragment fragment = null;
        switch (position) {
            case 0:
                fragment = CircleFragment.newInstance(1, true);

                break;

            case 1:
                fragment = CircleFragment.newInstance(2, true);

                break;

            case 2:
                fragment = CircleFragment.newInstance(7, true);

                break;

            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count stays at three however many titles were passed, so getPageTitle needs titles
        // to hold at least three entries.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
