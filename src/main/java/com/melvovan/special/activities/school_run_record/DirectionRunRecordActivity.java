/*
 * Hosts a tabbed pager of run-record lists, with one tab and one DirectionRunRecordFragment per
 * calendar year, from the current year back to 2016. onCreate sets the layout first. It then fills
 * the parallel titles and fragments lists, and only then hands both to the pager adapter and links
 * the tab strip to the pager. That order matters because the adapter and the offscreen limit are
 * both built from the filled lists.
 */
package com.melvovan.special.activities.school_run_record;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.BaseFragmentListPagerAdapter;
import com.melvovan.special.base.BaseFragment;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class DirectionRunRecordActivity extends LoadActivity{

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_divider)
    View default_tool_bar_divider;


    private BaseFragmentListPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab labels, kept index-aligned with fragments so entry i labels fragment i. The capacity 3
     * is only a sizing hint, and the list grows with the number of years.
     */
    private List<String> titles = new ArrayList<>(3);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.fragment_direct_run_record_layout);
        loadSuccess();
        initViews();
        initFragments();
        initViewPager();
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter exists at this level; each year fragment loads its own data.
        return null;
    }

    private void initViews() {
        default_tool_bar_divider.setVisibility(View.GONE);
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText("乐跑记录");
    }

    private void initFragments() {
        int year = DateUtils.currentYear();
        // Counts down from the current year, so tab 0 is the newest year; for example, in 2018
        // this yields 2018年, 2017年 and 2016年. Any current year before 2016 would leave both lists
        // empty.
        while (year >= 2016) {
            titles.add(year + "年");
            fragments.add(DirectionRunRecordFragment.newInstance(year + ""));
            year--;
        }
    }


    private void initViewPager() {
        pagerAdapter = new BaseFragmentListPagerAdapter(getSupportFragmentManager(), (fragments), titles);
        int num = titles.size();
        // With a limit of size minus one, every year's page stays alive, so switching tabs keeps
        // each fragment and its loaded list.
        viewpager.setOffscreenPageLimit(num - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to that year; reselecting a tab does nothing.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
