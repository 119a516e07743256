/*
 * Shows grade-level rankings as three swipeable pages under a sliding tab strip, each page a
 * GradeRankFragment. The role argument picks the values passed to those pages: 1, 2 and 3 for
 * students, and 2, 3 and 4 for role 2. onCreateView fills the title and fragment lists, builds the
 * pager adapter from them and links the tab strip, which logs an analytics event for each tab
 * tapped.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.BaseFragmentTabAdapter;
import com.melvovan.special.base.BaseFragment;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.Analytics;

import java.util.ArrayList;
import java.util.List;

public class SchoolRankGradeFragment extends LoadFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Filled by initTabs and handed to the pager adapter; it matches titles index by index.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>(3);
    private BaseFragmentTabAdapter pagerAdapter;
    public int role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, or no "role" key, role stays 0, which initTabs treats like a
            // student.
            role = arguments.getInt("role");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_rank_grade);
        getTitleBarHelper().init();
        showContent();
        // initTabs must run before initViewPager, because both the adapter and the offscreen limit
        // are built from the filled lists.
        initTabs();
        initViewPager();
        return view;
    }

    public static SchoolRankGradeFragment newInstance(int mRole) {
        SchoolRankGradeFragment fragment = new SchoolRankGradeFragment();
        Bundle args = new Bundle();
        args.putInt("role", mRole);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause();
    }

    private void initTabs() {
        // Both lists are cleared first, so a second onCreateView on the same instance rebuilds
        // three entries instead of appending three more.
        titles.clear();
        fragments.clear();
        switch (role) {
            case 1:
                setupStudentTabs();
                break;
            case 2:
                setupTeacherTabs();
                break;
            default:
                setupStudentTabs();
                break;
        }
    }

    private void setupTeacherTabs() {
        titles.add("");
        titles.add("");
        titles.add("");
        fragments.add(GradeRankFragment.newInstance(2));
        fragments.add(GradeRankFragment.newInstance(3));
        fragments.add(GradeRankFragment.newInstance(4));
    }

    private void setupStudentTabs() {
        titles.add("");
        titles.add("");
        titles.add("");
        fragments.add(GradeRankFragment.newInstance(1));
        fragments.add(GradeRankFragment.newInstance(2));
        fragments.add(GradeRankFragment.newInstance(3));
    }

    private void initViewPager() {
        pagerAdapter = new BaseFragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        // With three titles the limit is 2, so every page stays in memory once created and
        // switching tabs does not rebuild a page.
        viewpager.setOffscreenPageLimit(titles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
                // Only role 1 uses the three-tab class, college and school events. Every other
                // role, including the default 0 that gets student tabs, uses the second mapping,
                // where position 2 logs nothing.
                if (role == 1) {
                    switch (position) {
                        case 0:
                            Analytics.onEvent("run_rank_class");
                            break;
                        case 1:
                            Analytics.onEvent("run_rank_college");
                            break;
                        case 2:
                            Analytics.onEvent("run_rank_school");
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            Analytics.onEvent("run_rank_college");
                            break;
                        case 1:
                            Analytics.onEvent("run_rank_school");
                            break;
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
