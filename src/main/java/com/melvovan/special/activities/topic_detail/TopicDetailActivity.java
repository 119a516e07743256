/*
 * Shows one topic. It reads the topic id and name from the launching intent, sets the toolbar
 * title and a join action, and builds a two-tab pager of TopicCircleFragment lists for that topic
 * under a scrollable header. onCreate must run initTopicInfo before loadTabs, because the
 * fragments are created with topicId. loadTabs must come before initViewPager, which hands both
 * lists to the adapter and reads the first fragment. Pull-to-refresh is forwarded to the fragment
 * on the visible tab, and initHeader, refreshComplete and postFinish are the public entry points
 * for filling the header, ending a refresh and closing the screen.
 */
package com.melvovan.special.activities.topic_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ScrollLoadPagerAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.base.ScrollLoadFragment;
import com.melvovan.special.entity.topic.TopicDetail;
import com.melvovan.special.fragments.circle.TopicCircleFragment;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.imageview.FixImageView;

import org.yczbj.videolib.manager.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import stick.ScrollableLayout;

/**
 * 话题详情
 */

public class TopicDetailActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_topic_album)
    FixImageView ivTopicAlbum;
    @BindView(R.id.tv_topic_content)
    TextView tvTopicContent;
    @BindView(R.id.topic_circle_total_count)
    TextView topicCircleTotalCount;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_scroll)
    ViewPager vp_scroll;
    @BindView(R.id.tv_join_topic)
    TextView tv_join_topic;

    /**
     * Created in initViewPager over tabTitles and tabFragments; onRefresh reads its page count, so
     * a refresh must not arrive before onCreate has finished.
     */
    private ScrollLoadPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    /**
     * Parallel to tabTitles: index i is both the pager page and the fragment set as the
     * ScrollableLayout's scroll container when that page is selected.
     */
    private List<ScrollLoadFragment> tabFragments;

    private String topicId;
    private String topicName;

    /**
     * Both tab lists start empty, sized for the two tabs that loadTabs adds.
     */
    public TopicDetailActivity() {
        tabTitles = new ArrayList<>(2);
        tabFragments = new ArrayList<>(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_topic_detail);
        // loadSuccess is called before any topic data arrives; the header is filled later through
        // initHeader.
        loadSuccess();
        initTopicInfo();
        initViews();
        loadTabs();
        initViewPager();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    //加载失败,重新加载
    @Override
    public void reLoad() {
        super.reLoad();
        // loadTabs appends to both lists, so it is re-run only while they are empty; otherwise
        // each retry would add another pair of tabs.
        if (tabFragments.isEmpty()) {
            loadTabs();
        }
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);//开启下拉刷新
        refreshLayout.setOnLoadMore(false);//关闭加载刷新
    }

    private void loadTabs() {
        tabTitles.add("热门");
        tabTitles.add("最新");

        // Both fragments get the same topicId with different extra arguments; topicId is null if
        // the intent carried no extras.
        tabFragments.add(TopicCircleFragment.newInstance(topicId, 4, 1));
        tabFragments.add(TopicCircleFragment.newInstance(topicId, 3, 2));
    }

    private void initViewPager() {
        pagerAdapter = new ScrollLoadPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        vp_scroll.setAdapter(pagerAdapter);

        // The first page is visible at start, so its fragment is the scroll target until
        // onPageSelected switches it.
        slRoot.getHelper().setCurrentScrollableContainer(tabFragments.get(0));

        // With two tabs this is 1, so the page not on screen is kept alive instead of being
        // rebuilt on each swipe.
        vp_scroll.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        tabLayout.setViewPager(vp_scroll);

        vp_scroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps header scrolling coordinated with the list now on screen instead of the
                // one selected before.
                slRoot.getHelper().setCurrentScrollableContainer(tabFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tab taps move the pager with a smooth scroll, and the page-change listener above then
        // updates the scroll target.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //tab click
                vp_scroll.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initTopicInfo() {
        // Extras may be absent; then topicId and topicName stay null, the title falls back to the
        // generic topic-detail text, and the fragments receive a null id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getString("topic_id");
            topicName = bundle.getString("topic_name");
        }

        if (UrlStringUtils.allPresent(topicName)) {
            titleText.setText(topicName);
        } else {
            titleText.setText("#话题详情#");
        }

        // The right toolbar text is shown in the theme colour as a join-topic action; its click
        // reaches onViewClicked alongside tv_join_topic.
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
        rightText.setText("参与话题");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see the new extras; the
        // topic id and name read in onCreate are not re-read here.
        setIntent(intent);
        selectTabFromIntent(intent);
    }

    private void selectTabFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so only an explicit intent_type of 2
            // switches to the second tab ("最新"); any other value leaves the current tab.
            int intent_type = bundle.getInt("intent_type");
            if (intent_type == 2) {
                tabLayout.onPageSelected(1);
                vp_scroll.setCurrentItem(1);
            }
        }
    }


    @OnClick({R.id.iv_topic_album, R.id.tv_topic_content, R.id.topic_circle_total_count, R.id.tv_join_topic, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        // Only the join button and the toolbar right text act, both calling
        // ActivityNavigator.openNewCircle with this topic's id and name; clicks on the album,
        // description and count views match no case and do nothing.
        switch (view.getId()) {
            case R.id.tv_join_topic: //参与话题
                ActivityNavigator.openNewCircle(this, topicId, topicName);
                break;
            case R.id.default_tool_bar_text_right: //参与话题
                ActivityNavigator.openNewCircle(this, topicId, topicName);
                break;
        }
    }

    public void refreshComplete(PullRefreshLayout.OnFinishListener finishListener) {
        // refreshLayout is null once the views are unbound, so a late completion is ignored.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(0, finishListener);
        }
    }

    public void initHeader(TopicDetail topicDetail) {
        // A null detail leaves the header unchanged. The description and image are set only when
        // present, but the count is always written, e.g. topic_statuses_num 12 gives "12条动态".
        if (topicDetail != null) {
            if (UrlStringUtils.allPresent(topicDetail.topic_desc)) { //话题描述
                tvTopicContent.setText(topicDetail.topic_desc);
            }
            topicCircleTotalCount.setText(topicDetail.topic_statuses_num + "条动态");

            //话题图片
            if (UrlStringUtils.allPresent(topicDetail.topic_pic_large)) {
                ImageLoader.displayLongPicRounded(topicDetail.topic_pic_large, ivTopicAlbum);
            }
        }
    }

    public void postFinish() {
        // Posted on refreshLayout with a 500 ms delay, after which the empty state is shown and
        // the activity finishes.
        refreshLayout.postDelayed(() -> {
            loadEmpty();
            finish();
        }, 500);
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        // Guards the index before reading tabFragments; with two pages only items 0 and 1 pass.
        if (pagerAdapter.getCount() > vp_scroll.getCurrentItem()) {
            ScrollLoadFragment fragment = tabFragments.get(vp_scroll.getCurrentItem());
            fragment.onRefresh();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout refreshLayout) {

    }

    @Override
    public void onBackPressed() {
        // The video player manager gets the back press first; the activity closes only when the
        // manager reports it did not consume it.
        if (!VideoPlayerManager.instance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause();
        // Playback is suspended when the screen pauses; onStop then releases the player.
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

}
