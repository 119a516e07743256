/*
 * Hosts two teacher ranking pages in a swipeable pager. It reads a role from its arguments, builds
 * the tab titles and one lazily loading TeacherRankFragment per tab (rank types 2 and 3), and
 * links them to a sliding tab strip. Selecting a tab moves the pager and posts an empty UserRank
 * event. TeacherRankFragment instances answer that event by checking their week filter. Each tab
 * selection also logs an analytics event.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.BaseFragmentTabAdapter;
import com.melvovan.special.base.BaseFragment;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.UserRank;
import com.melvovan.special.utils.Analytics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * M校跑排行---教师
 *
 */
public class SchoolRankTeacherFragment extends LazyLoadFragment{
    /**
     * Copied from the "role" argument in onCreate; it stays 0 when there are no arguments, which
     * falls to the default branch in initTabData.
     */
    public int role;
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>(3);
    private BaseFragmentTabAdapter pagerAdapter;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Stores role in the arguments bundle, so onCreate can read it back even when the framework
     * recreates the fragment.
     */
    public static SchoolRankTeacherFragment newInstance(int role) {
        SchoolRankTeacherFragment fragment = new SchoolRankTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("role", role);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            role = args.getInt("role");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with the base class's default toolbar, whose title bar is hidden straight away.
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_rank_run);
        getTitleBarHelper().hideAll();
        showContent();
        // Tab data must exist before initViewPager, because the adapter is built over the
        // fragments and titles lists.
        initTabData();
        initViewPager();

        return view;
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

    private void initTabData(){
        // Both lists are cleared first because initStateViews calls this again; without that,
        // titles and pages would be duplicated.
        titles.clear();
        fragments.clear();
        titles.add("院系");//0
        titles.add("学校");//1
        // Role 1, role 2 and any other value all produce the same two pages.
        switch (role){
            case 1:
                initFragmentsForDefault();
                break;
            case 2:
                initFragmentsForTeacher();
                break;
            default:
                initFragmentsForDefault();
                break;
        }
    }

    private void initFragmentsForTeacher(){
        fragments.add(TeacherRankFragment.newInstance(2, true));
        fragments.add(TeacherRankFragment.newInstance(3, true));
    }

    private void initFragmentsForDefault(){
        fragments.add(TeacherRankFragment.newInstance(2, true));
        fragments.add(TeacherRankFragment.newInstance(3, true));
    }

    private void initViewPager(){
        pagerAdapter = new BaseFragmentTabAdapter(getChildFragmentManager(), fragments, titles);

        // With two titles the limit is 1, so the page that is not shown is kept alive while
        // swiping between the two.
        viewpager.setOffscreenPageLimit(titles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab strip clicks are forwarded to the pager explicitly here.
                viewpager.setCurrentItem(position);
                //切换排名 发送通知，教师排行榜将重置按 日期查询为：周
                EventBus.getDefault().post(new UserRank());

                // The position picks the analytics event name; positions outside 0 to 2 log
                // nothing.
                switch (position){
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
        // Guarded by isAdded, so the lists are rebuilt only while the fragment is attached.
        if(isAdded()){
            initTabData();
        }
    }
}
