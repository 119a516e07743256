/*
 * Hosts a two-tab search screen in a DialogFragment: a calendar page and a location page shown in
 * a pager under a sliding tab strip. onCreateView inflates the layout, binds views, fills the tab
 * titles and then sets up the pager, in that order, because the pager's offscreen limit and the
 * adapter are built from the titles list. onDestroyView unbinds the views and drops the adapter,
 * so the next view creation rebuilds everything.
 */
package com.melvovan.special.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ListFragmentPagerAdapter;
import com.melvovan.special.base.BaseFragment;
import com.melvovan.special.fragments.search_reservation.ReservationCalendarFragment;
import com.melvovan.special.fragments.search_reservation.ReservationLocationFragment;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchReservationDialogFragment extends DialogFragment{

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.viewpager)
    MainViewPager mViewpager;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * fields are valid only between those two calls.
     */
    Unbinder unbinder;

    private ReservationCalendarFragment calendarFragment;
    private ReservationLocationFragment locationFragment;

    private boolean dismissPending = false;
    /**
     * Capacity 2 for the two tabs; it is cleared and refilled on each view creation, so titles
     * never repeat.
     */
    private List<String> tabTitles = new ArrayList<>(2);
    private ListFragmentPagerAdapter pagerAdapter;

    /**
     * Clears dismissPending and calls super.dismiss() only while attached to a fragment manager. Any
     * exception from it is printed and swallowed rather than crashing.
     */
    @Override
    public void dismiss() {
        dismissPending = false;
        if (getFragmentManager() != null) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search_reservation, container);
        unbinder = ButterKnife.bind(this, view);
        // Titles must exist before initViewPager, which sizes the offscreen limit and builds the
        // adapter from them.
        initTabTitles();
        initViewPager();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulling the adapter makes the next onCreateView rebuild the pages and tab wiring for the
        // new views.
        pagerAdapter = null;
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {

    }

    private void initTabTitles() {
        tabTitles.clear();
        // Called from onCreateView, while the fragment is attached, so getActivity returns the
        // host.
        tabTitles.add(getActivity().getString(R.string.test_date));
        tabTitles.add(getActivity().getString(R.string.test_location));
    }

    private void initViewPager() {
        // The pager, child fragments and tab wiring are created once per view. onDestroyView drops
        // the adapter, and the pager saves no state, as a dismiss discards the child fragment
        // manager that held its pages.
        if (pagerAdapter == null) {
            calendarFragment = ReservationCalendarFragment.newInstance("");
            locationFragment = ReservationLocationFragment.newInstance("");
            ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
            fragmentArrayList.add(calendarFragment);
            fragmentArrayList.add(locationFragment);
            pagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager(), fragmentArrayList, tabTitles);
            mViewpager.setSaveEnabled(false);
            // size - 1 keeps every other tab alive; with two titles the limit is 1, so both pages
            // stay created.
            mViewpager.setOffscreenPageLimit(tabTitles.size() - 1);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setCurrentItem(0);
            // The tab strip is attached after the adapter is set, because it builds its tabs from
            // the pager's adapter.
            mTabLayout.setViewPager(mViewpager);
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Smooth-scrolls to the chosen page; reselecting a tab does nothing.
                    mViewpager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

}
