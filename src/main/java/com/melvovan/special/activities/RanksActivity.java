/*
 * Shows a two-tab ranking screen for one game. onCreate sets the layout through the LoadActivity
 * base and marks loading as done. initViews then reads the game id and sort from the launching
 * Intent and fills the fragments and tabTitles lists in matching order. initViewPager hands both
 * lists to a BaseFragmentTabAdapter that drives the ViewPager and tab strip, so the lists must be
 * filled before the adapter is built. Analytics tracking is started in onResume and ended in
 * onPause.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.BaseFragmentTabAdapter;
import com.melvovan.special.base.BaseFragment;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.fragments.ranks.RanksFragments;
import com.melvovan.special.fragments.ranks.TimeConsumingFragment;
import com.melvovan.special.fragments.ranks.TimeFinishedFragments;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class RanksActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;

    /**
     * The fragment at index i belongs to the title at index i in tabTitles; both lists are filled
     * once, in initViews.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private BaseFragmentTabAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private long gameId;
    private int gameSort;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_rank);
        loadSuccess();
        initViews();
        initViewPager();
    }

    @Override
    protected Releasable createPresenter() {
        // Returns null because this screen has no presenter of its own.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume();
        Analytics.onPageStart("");
    }


    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause();
        Analytics.onPageEnd("");
    }

    private void initViews() {
        Intent intent = getIntent();
        // Missing extras default to sort 1 and id 0. Sort 1 builds the TimeConsumingFragment and
        // TimeFinishedFragments pair, while sort 2 and every other value build two RanksFragments.
        // Each fragment gets the same sort and id plus a tab index of 1 or 2.
        gameSort = intent.getIntExtra("game_sort", 1);
        gameId = intent.getLongExtra("game_id", 0);
        switch (gameSort) {
            case 2:
                tabTitles.add("");
                tabTitles.add("");
                fragments.add(RanksFragments.newInstance(gameSort, gameId, 1));
                fragments.add(RanksFragments.newInstance(gameSort, gameId, 2));
                defaultToolBarTextview.setText("");
                break;
            case 1:
                fragments.add(TimeConsumingFragment.newInstance(gameSort, gameId, 1));
                fragments.add(TimeFinishedFragments.newInstance(gameSort, gameId, 2));
                defaultToolBarTextview.setText("");
                tabTitles.add("");
                tabTitles.add("");
                break;
            default:
                tabTitles.add("");
                tabTitles.add("");
                fragments.add(RanksFragments.newInstance(gameSort, gameId, 1));
                fragments.add(RanksFragments.newInstance(gameSort, gameId, 2));
                defaultToolBarTextview.setText("");
                break;
        }

    }


    private void initViewPager() {
        pagerAdapter = new BaseFragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // The screen opens on the first tab. The tab strip is attached after the adapter is set,
        // since it builds its tabs from the pager's adapter.
        viewpager.setCurrentItem(0);
        tabLayout.setViewPager(viewpager);
    }

    /**
     * The toolbar back button closes the screen.
     */
    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick() {
        finish();
    }

}
