/*
 * Hosts a two-tab video screen in which a sliding tab strip drives a pager holding a video list
 * page and a special video list page. onCreate sets the layout, marks loading as done at once,
 * then sets up the toolbar, the titles and the pager, in that order, because the pager adapter
 * reads the title list. The search, favorites and history icons show only while the second tab is
 * selected, and each opens another screen with an int "type" extra. Playback goes through the
 * shared player manager, which suspends it on pause and releases it on stop.
 */
package com.melvovan.special.fragments.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.video.history.VideoHistoryActivity;
import com.melvovan.special.activities.video.main.SpecialVideoListFragment;
import com.melvovan.special.activities.video.search.SearchVideoActivity;
import com.melvovan.special.adapter.LoadFragmentPagerAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.fragments.video.list.VideoListFragment;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;
import org.yczbj.videolib.manager.VideoPlayerManager;

public class StudentDiscoverVideoActivity extends LoadActivity {


    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;
    @BindView(R.id.default_tool_bar_text_left)
    TextView defaultToolBarTextLeft;
    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView defaultToolBarImageViewRight;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextViewRight;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_favor)
    ImageView ivFavor;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.viewpager)
    MainViewPager viewpager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    private LoadFragmentPagerAdapter pagerAdapter;
    /**
     * Matched by index with the fragments built in initViewPager: entry 0 titles the first
     * fragment and entry 1 the second.
     */
    private List<String> pageTitles=new ArrayList<>(2);;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_common_home_page,R.layout.layout_disvover_video_toolbar);
        // The screen has no data request of its own (createPresenter returns null), so loadSuccess
        // is called right after the content view is set.
        loadSuccess();
        initViews();
        initPageTitles();
        initViewPager();
    }

    /**
     * A retry has nothing to fetch, so after the base handling it simply returns to the success
     * state.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        loadSuccess();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {
        defaultToolBarTextview.setMaxLines(1);//设置最大行数
        defaultToolBarTextview.setText(getString(R.string.special_video));
        defaultToolBarTextLeft.setVisibility(View.GONE);
        // divider is inherited, not declared in this class.
        divider.setVisibility(View.GONE);
        defaultToolBarTextViewRight.setVisibility(View.GONE);
        defaultToolBarImageviewBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("StudentDiscoverVideoActivity onPause");
        // Pauses any playing video when the activity leaves the foreground.
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log("StudentDiscoverVideoActivity onStop");
        // Goes further than onPause: once the activity is hidden, the shared player is released
        // rather than suspended.
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initPageTitles() {
        pageTitles.add("推荐视频");
        pageTitles.add("专题视频");
    }

    private void initViewPager() {
        ArrayList<LoadFragment> pageFragments = new ArrayList<>();
        pageFragments.add(VideoListFragment.newInstance());
        pageFragments.add(SpecialVideoListFragment.newInstance());
        pagerAdapter = new LoadFragmentPagerAdapter(getSupportFragmentManager(), pageTitles, pageFragments);
        // With two titles the limit is 2 - 1 = 1, so the pager keeps the page that is not shown
        // alive, and neither fragment is torn down when switching tabs.
        viewpager.setOffscreenPageLimit(pageTitles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);

        tabLayout.setViewPager(viewpager);
        // Position 0 hides all three icons and any other position shows them. Nothing here sets
        // their visibility before a tab is selected, so at first it comes from the layout.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position, true);
                if (position == 0) {//推荐
                    ivSearch.setVisibility(View.GONE);
                    ivFavor.setVisibility(View.GONE);
                    ivHistory.setVisibility(View.GONE);
                } else {
                    ivSearch.setVisibility(View.VISIBLE);
                    ivFavor.setVisibility(View.VISIBLE);
                    ivHistory.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * One handler for the four ids bound by the generated binding. VideoHistoryActivity gets type
     * 2 from the favorites icon and type 1 from the history icon. Search also passes type 1 and
     * turns off the transition animation with overridePendingTransition(0, 0).
     */
    @OnClick({R.id.default_tool_bar_imageview_back,R.id.iv_search,R.id.iv_favor,R.id.iv_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.iv_favor://我的收藏
                Intent favor=new Intent(activity, VideoHistoryActivity.class);
                favor.putExtra("type",2);
                startActivity(favor);
                break;
            case R.id.iv_history://历史记录
                Intent history=new Intent(activity, VideoHistoryActivity.class);
                history.putExtra("type",1);
                startActivity(history);
                break;
            case R.id.iv_search://搜索
                Intent search = new Intent(activity, SearchVideoActivity.class);
                search.putExtra("type", 1);
                startActivity(search);
                activity.overridePendingTransition(0, 0);
                break;
        }
    }

}
