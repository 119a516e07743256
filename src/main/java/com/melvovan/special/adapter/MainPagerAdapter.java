/*
 * Pager for three main tabs. The page count comes from the title list, while each page comes from
 * a newInstance factory chosen by position: 0 boutique reading, 1 special subject, 2 video list.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.fragments.boutique_reading.BoutiqueReadingFragment;
import com.melvovan.special.fragments.special_subject.SpecialSubjectFragment;
import com.melvovan.special.fragments.video.list.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentListPagerAdapter {

    private List<String> titles = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public MainPagerAdapter(android.support.v4.app.FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    public LoadFragment getFragment(int position) {
        // Maps positions 0, 1 and 2 to their fragment factories; any other position gives null.
        return position == 0 ? BoutiqueReadingFragment.newInstance() : position == 1 ? SpecialSubjectFragment.newInstance() : position == 2 ? VideoListFragment.newInstance() : null;
    }


    @Override
    public int getCount() {
        // With three titles this reports three pages, one for each factory case above.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list falls back to the app name; getCount reports zero pages in that case.
        return titles == null ? AppContext.getAppName() : titles.get(position);
    }
}
