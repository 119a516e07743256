/*
 * Shows the user's online fitness courses in two swipeable tabs, a course list and a favourites
 * list, under a toolbar. Its right text opens the course chooser. onCreate sets the layout, marks
 * loading done, and then configures the toolbar. It fills the tab titles before it builds the
 * pager, because the adapter and the offscreen limit both read tabTitles.
 */
package com.melvovan.special.activities.onlinecourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.OnlineCourseStudentPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 健身课程列表
 */

public class OnlineCourseStudentActivity extends LoadActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;
    private OnlineCourseStudentPagerAdapter pagerAdapter;
    /**
     * Sized for the two titles added in initTabTitles. The pager adapter gets this same list and
     * takes its page titles from it.
     */
    private List<String> tabTitles = new ArrayList<String>(2);

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_online_course_student);
        loadSuccess();
        initViews();
        initTabTitles();
        initViewPager();
    }

    private void initViews() {
        defaultToolBarViewDivider.setVisibility(View.GONE);
        // titleText, leftText, rightText, rightImage and context are not declared in this class;
        // they come from the base activity.
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.course_management));
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("去选课");
        rightText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        rightImage.setVisibility(View.GONE);
    }

    private void initTabTitles() {
        tabTitles.add(getString(R.string.my_online_course_list));
        tabTitles.add(getString(R.string.my_online_course_favor_list));
    }

    private void initViewPager() {
        pagerAdapter = new OnlineCourseStudentPagerAdapter(getSupportFragmentManager(), tabTitles);
        // With two titles the limit is 2 - 1 = 1, so the page next to the current one stays alive.
        // Both tabs keep their state when the user switches between them.
        viewpager.setOffscreenPageLimit(tabTitles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // This must run after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewpager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab scrolls the pager smoothly to the matching page. Reselecting the
                // current tab does nothing.
                viewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * The back button closes the page. The right toolbar text ("去选课") starts
     * OnlineChooseCourseActivity and leaves this page in the back stack.
     */
    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                startActivity(new Intent(context, OnlineChooseCourseActivity.class));
                break;
        }
    }
}
