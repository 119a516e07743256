/*
 * Two-page pager of OnlineExamListFragment pages, each receiving its page index, with tab titles
 * taken from the caller's list.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.fragments.exam_home.OnlineExamListFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlineExamStudentPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles = new ArrayList<>();

    public OnlineExamStudentPagerAdapter(android.support.v4.app.FragmentManager fm, List<String> typeNames) {
        super(fm);
        // The count is fixed at 2, so typeNames needs at least two titles; a shorter list makes
        // getPageTitle throw.
        this.titles = typeNames;

    }

    @Override
    public Fragment getItem(int position) {
        return OnlineExamListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
