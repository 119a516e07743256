/*
 * Pager adapter over a ready-built list of BaseFragment pages, with the items and titles handed
 * straight to the superclass.
 */
package com.melvovan.special.adapter;

import android.support.v4.app.Fragment;

import com.melvovan.special.base.BaseFragment;

import java.util.List;

public class BaseFragmentListAdapter extends ListPagerAdapter<BaseFragment> {
    public BaseFragmentListAdapter(android.support.v4.app.FragmentManager fm, List<? extends BaseFragment> items, List<String> titles) {
        super(fm, items, titles);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; no fragment is created here.
        return items.get(position);
    }

}
