/*
 * Shows a bottom-anchored, dialog-style screen with two swipeable tabs: one picks test dates and
 * one picks test locations, each seeded from the caller's "test_time" and "test_address" extras. A
 * single action label ends the screen. Depending on its current text, it either gathers the
 * selections from both fragments or returns blank values. Either way it hands them back under the
 * same extra keys, with the "isFilter" flag, through RESULT_OK.
 */
package com.melvovan.special.activities.search_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ListFragmentPagerAdapter;
import com.melvovan.special.base.BaseFragment;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.fragments.search_reservation.ReservationCalendarFragment;
import com.melvovan.special.fragments.search_reservation.ReservationLocationFragment;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 预约达标测试的搜索选择
 */
public class SearchReservationActivity extends LoadActivity  {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    private List<String> tabTitles = new ArrayList<>(2);
    private ListFragmentPagerAdapter tabAdapter;
    private String testAddress;
    private String testTime;
    /**
     * Stays true only when no extras arrive. When a Bundle is present but has no "isFilter" key,
     * the value reads as false, because Bundle.getBoolean defaults to false.
     */
    private boolean isFilter = true;
    private ReservationCalendarFragment mReservationCalendarFragment;
    private ReservationLocationFragment mReservationLocationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_search_reservation);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            testTime = bundle.getString("test_time");
            testAddress = bundle.getString("test_address");
            isFilter = bundle.getBoolean("isFilter");
        }
        setSwipeBackEnable(false);
        loadSuccess();
        initViews();
        // The titles must be filled before initViewPager, which passes them to the adapter and
        // sizes the offscreen limit from their count.
        initTabTitles();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = DisplayUtils2.getScreenWidth();
        // 高度为屏幕高度的70%
        final int height = (int) (DisplayUtils2.getScreenHeight() * 0.7);
        // For a screen 1920 px tall this is (int)(1920 * 0.7) = 1344 px; the cast drops any
        // fractional pixel.
        params.height = height;// 设置高度
        window.setAttributes(params);
        // 弹窗位于底部
        window.setGravity(Gravity.BOTTOM);
        // onViewClicked compares this label text later to choose its branch, so the label acts as
        // the screen's mode state alongside isFilter.
        if (isFilter) {
            mTvSearch.setText("");
        } else {
            mTvSearch.setText("");
        }
        initViewPager();

    }



    /**
     * This screen creates no presenter; the base class receives null.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }


    private void initViews() {
        getTitleBarManager().hideAll();
    }

    private void initTabTitles() {
        tabTitles.add(getString(R.string.test_date));
        tabTitles.add(getString(R.string.test_location));
    }

    private void initViewPager() {
        mReservationCalendarFragment = ReservationCalendarFragment.newInstance(testTime);
        mReservationLocationFragment = ReservationLocationFragment.newInstance(testAddress);
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(mReservationCalendarFragment);
        fragmentList.add(mReservationLocationFragment);
        tabAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        // With two tabs the limit is 1, so the page that is off screen is kept rather than
        // destroyed, and both fragments hold their selections while the user switches tabs.
        viewpager.setOffscreenPageLimit(tabTitles.size() - 1);
        viewpager.setAdapter(tabAdapter);
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
        // Tapping a tab scrolls the pager to it with animation; reselecting the current tab does
        // nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * The current label text chooses the branch. One branch reads the chosen times and checked
     * addresses from the two fragments and clears isFilter. The other returns a blank time and
     * address and sets isFilter. Both branches rewrite the label.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        String time;
        String address;
        if ("".equals(mTvSearch.getText().toString())) {
            isFilter = false;
            mTvSearch.setText("");
            // The fragments exist only after initViewPager has run; if either is missing, the
            // click returns without setting a result or finishing.
            if (mReservationCalendarFragment == null || mReservationLocationFragment == null) {
                return;
            }
            time = mReservationCalendarFragment.getSelectedTimes();
            address = mReservationLocationFragment.getCheckedAddresses();

        } else {
            isFilter = true;
            mTvSearch.setText("");
            time = "";
            address = "";
        }

        // Reuses the launching Intent, so putExtra overwrites the same keys read in onCreate and
        // the caller gets its values back under the same names.
        Intent intent = getIntent();
        intent.putExtra("test_time", time);
        intent.putExtra("test_address", address);
        intent.putExtra("isFilter", isFilter);
        setResult(RESULT_OK, intent);
        finish();
    }
}
