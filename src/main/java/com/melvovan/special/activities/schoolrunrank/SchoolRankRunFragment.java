/*
 * Shows run rankings as two swipeable pages under a sliding tab strip, each page a RunRankFragment
 * created with 2 or 3 and true. The student branch and the role-2 branch add the same two pages.
 * onCreateView fills the title and fragment lists, builds the pager adapter from them and links
 * the tab strip. Each tab tap posts a new UserRank on the default EventBus and logs an analytics
 * event.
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
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.UserRank;
import com.melvovan.special.utils.Analytics;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SchoolRankRunFragment extends LazyLoadFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private BaseFragmentTabAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * One title per page; setupTabs adds exactly two, matching the two fragments that either
     * branch adds.
     */
    private List<String> titles = new ArrayList<>(2);
    public int role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, or no "role" key, role stays 0, which falls to the student
            // branch.
            role = arguments.getInt("role");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_rank_run);
        getTitleBarHelper().init();
        showContent();
        // setupTabs must run before initViewPager, which reads both lists for the adapter and the
        // offscreen limit.
        setupTabs();
        initViewPager();
        return view;

    }

    public static SchoolRankRunFragment newInstance(int role) {
        SchoolRankRunFragment fragment = new SchoolRankRunFragment();
        Bundle args = new Bundle();
        args.putInt("role", role);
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

    private void setupTabs() {
        // Clearing first keeps the lists at two entries each, however many times onCreateView or
        // initStateViews calls this.
        titles.clear();
        fragments.clear();
        titles.add("");
        titles.add("");
        switch (role) {
            case 1:
                addStudentRunTabs();
                break;
            case 2:
                addTeacherRunTabs();
                break;
            default:
                addStudentRunTabs();
                break;
        }
    }

    private void addTeacherRunTabs() {
        fragments.add(RunRankFragment.newInstance(2, true));
        fragments.add(RunRankFragment.newInstance(3, true));
    }

    private void addStudentRunTabs() {
        fragments.add(RunRankFragment.newInstance(2, true));
        fragments.add(RunRankFragment.newInstance(3, true));
    }

    private void initViewPager() {
        pagerAdapter = new BaseFragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        // Two titles give a limit of 1, so both pages stay alive and switching tabs does not
        // recreate either one.
        viewpager.setOffscreenPageLimit(titles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
                // EventBus delivers this new UserRank to every registered subscriber on each tab
                // selection. Tapping the tab already selected goes to onTabReselect, which posts
                // nothing.
                EventBus.getDefault().post(new UserRank());

                switch (position) {
                    case 0:
                        Analytics.onEvent("run_rank_college");
                        break;
                    case 1:
                        Analytics.onEvent("run_rank_school");
                        break;
                    case 2:
                        Analytics.onEvent("run_rank_all");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initStateViews() {
        // Rebuilds the lists only while the fragment is added to its activity, refilling the same
        // list instances that initViewPager passed to the adapter.
        if (this.isAdded()) {
            setupTabs();
        }
    }
}
