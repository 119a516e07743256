/*
 * Two-page pager of OnlineCourseStudentFragment pages keyed by position, titled from the caller's
 * list.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.fragments.online_course_student.OnlineCourseStudentFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlineCourseStudentPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles = new ArrayList<>();

    public OnlineCourseStudentPagerAdapter(android.support.v4.app.FragmentManager fm, List<String> typeNames) {
        super(fm);
        // Replaces the default empty list; with fewer than two titles, getPageTitle(1) throws
        // IndexOutOfBoundsException.
        this.titles = typeNames;

    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, given the page index and a fixed true flag.
        return OnlineCourseStudentFragment.newInstance(position, true);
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
