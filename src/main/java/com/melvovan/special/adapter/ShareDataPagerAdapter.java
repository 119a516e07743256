/*
 * Fixed three-page pager over run, track and log data fragments. Each is built from the same
 * argument Bundle the first time its position is requested, and is then reused from a per-position
 * cache. As a result, one adapter instance hands the FragmentManager a single object per page.
 */
package com.melvovan.special.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvovan.special.base.BaseFragment;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.fragments.share.RunDataFragment;
import com.melvovan.special.fragments.share.TrackDataFragment;
import com.melvovan.special.fragments.share.logdata.LogDataFragment;

public class ShareDataPagerAdapter extends FragmentListPagerAdapter {

    private Bundle arguments;
    /**
     * Maps each position to its fragment for as long as the adapter lives; entries are only added,
     * never removed.
     */
    private android.support.v4.util.ArrayMap<Integer, BaseFragment> fragmentCache;

    public ShareDataPagerAdapter(android.support.v4.app.FragmentManager fm, Bundle args) {
        super(fm);
        arguments = args;
        fragmentCache = new android.support.v4.util.ArrayMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        LoadFragment fragment = null;
        // Looked up before the switch but used only when the key is present, so a null from a
        // missing entry is never cast.
        BaseFragment baseFragment = fragmentCache.get(position);
        switch (position) {
            case 0:
                // containsKey decides whether to create. For example, the first call for position
                // 1 builds a TrackDataFragment and stores it, and a later call casts the stored
                // entry back and returns it.
                if (!fragmentCache.containsKey(position)) {
                    fragment = RunDataFragment.newInstance(arguments);
                    fragmentCache.put(position, fragment);
                } else {
                    fragment = (RunDataFragment) baseFragment;
                }
                break;
            case 1:
                if (!fragmentCache.containsKey(position)) {
                    fragment = TrackDataFragment.newInstance(arguments);
                    fragmentCache.put(position, fragment);
                } else {
                    fragment = (TrackDataFragment) baseFragment;
                }
                break;
            case 2:
                if (!fragmentCache.containsKey(position)) {
                    fragment = LogDataFragment.newInstance(arguments);
                    fragmentCache.put(position, fragment);
                } else {
                    fragment = (LogDataFragment) baseFragment;
                }
                break;
        }
        // Positions other than 0 to 2 leave fragment null.
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at three to match the three switch cases, whatever the arguments
        // hold.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page reports an empty title.
        return "";
    }
}
