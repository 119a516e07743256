/*
 * Sets up a three-tab screen: a sliding tab strip over a pager, with a shared video player whose
 * lifecycle follows the activity. onCreate shows the layout, hides the unused toolbar parts, reads
 * an optional starting page from the launching intent, fills the titles and then builds the pager.
 * The order matters, because initViewPager reads both `position` and `titles`. Tabs and pager are
 * linked both ways: swiping moves the tab indicator and tapping a tab scrolls the pager. The
 * VideoPlayerManager singleton is suspended on pause, released on stop and asked first on back
 * press.
 */
package com.melvovan.special.activities.school_top_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.adapter.MainPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;
import org.yczbj.videolib.manager.VideoPlayerManager;

public class SchoolTopNewsActivity extends LoadActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarViewDivider;

    private List<String> titles = new ArrayList<String>(2);
    private MainPagerAdapter pagerAdapter;
    /**
     * Index of the page opened first; it stays 0 unless the intent carries a "position" extra.
     */
    public int position;
    public String test_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_online_exam_student);
        loadSuccess();
        initViews();
        Intent intent = getIntent();
        // getIntExtra falls back to 0 when extras exist but have no "position" key, so the first
        // tab is selected.
        if (intent.getExtras() != null) {
            position = intent.getIntExtra("position", 0);
        }
        initTitles();
        initViewPager();
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter for this screen; the pages do their own loading.
        return null;
    }

    private void initViews() {
        defaultToolBarViewDivider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.school_top_news));
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // The player is suspended before the base pause runs, so playback stops as soon as the
        // activity leaves the foreground.
        VideoPlayerManager.instance().suspendVideoPlayer();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing only after the base stop keeps the player paused, not freed, while the
        // activity is just partly hidden.
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When onBackPressed() returns true, the back press is consumed here and the activity stays open.
        if (VideoPlayerManager.instance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private void initTitles() {
        titles.add("精彩推送");
        titles.add("专题知识");
        titles.add("动态视频");
    }

    private void initViewPager() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), titles);
        // With three titles the limit is 3 - 1 = 2, so every page stays in memory and switching
        // tabs never rebuilds a page.
        viewpager.setOffscreenPageLimit(titles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(position);
        tabLayout.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtils.log("onPageScrolled" + i);
                // Scroll events report the leftmost visible page, so the indicator follows a drag
                // before the swipe settles.
                tabLayout.onPageSelected(i);
            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.log("onPageSelected");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // A tab tap scrolls the pager with animation; the scroll listener above then syncs
                // the indicator back.
                viewpager.setCurrentItem(i, true);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        loadSuccess();
    }

    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar back arrow closes the screen directly and does not consult the video
            // player, unlike the system back key.
            case R.id.default_tool_bar_imageview_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
