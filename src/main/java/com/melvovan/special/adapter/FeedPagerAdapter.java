/*
 * One FeedFragment per title; every page shares the same circleId and feedType and differs only by
 * its tab position, so the titles list decides both the tab count and the labels.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.fragments.feed.FeedFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedPagerAdapter extends FragmentListPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private String circleId;
    private int feedType;

    public FeedPagerAdapter(FragmentManager fm, List<String> titles, String circleId, int feedType) {
        super(fm);
        this.titles = titles;
        this.circleId = circleId;
        this.feedType = feedType;
    }

    @Override
    public Fragment getItem(int position) {
        return createFeedFragment(position);
    }

    /**
     * Called on each getItem; builds a fresh fragment through FeedFragment.newInstance and keeps
     * no reference to it.
     */
    public FeedFragment createFeedFragment(int position) {
        return FeedFragment.newInstance(circleId, position, feedType);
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
