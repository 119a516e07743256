/*
 * Builds the teacher's discover screen: a toolbar titled with the discover string sits above a
 * pager of four child pages (campus headlines, recommended videos, matches, special videos) linked
 * to a sliding tab strip. onCreateView inflates the page and toolbar layouts and sets up the
 * toolbar. The pager and tabs are filled later, when the base class calls initStateViews. The tab
 * listener shows the search, favourite and history buttons only on the fourth page, and
 * onViewClicked opens the matching activity. setUserVisibleHint suspends the shared
 * VideoPlayerManager player while the first page is current: on the first qualifying call whatever
 * the visibility, and afterwards only when the fragment is being hidden.
 */
package com.melvovan.special.fragments.teacher_discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvovan.special.R;
import com.melvovan.special.activities.competition_activity.MatchesFragment;
import com.melvovan.special.activities.video.history.VideoHistoryActivity;
import com.melvovan.special.activities.video.main.SpecialVideoListFragment;
import com.melvovan.special.activities.video.search.SearchVideoActivity;
import com.melvovan.special.adapter.LoadFragmentPagerAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.fragments.boutique_reading.BoutiqueReadingFragment;
import com.melvovan.special.fragments.video.list.VideoListFragment;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.List;
import org.yczbj.videolib.manager.VideoPlayerManager;

/**
 * 老师发现页FragMent
 */
public class TeacherDiscoverFragment extends LazyLoadFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager_fragment)
    MainViewPager viewpager;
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
    /**
     * Tab labels in pager order. Index i must match the i-th fragment built in initViewPager,
     * since both lists go to the same adapter.
     */
    private List<String> titles = new ArrayList<>(4);
    private LoadFragmentPagerAdapter pagerAdapter;
    //是否首次可见
    private boolean isFirstShow = true;

    public TeacherDiscoverFragment() {

    }

    /**
     * Creates the fragment with an empty arguments bundle; no argument is read anywhere in this
     * class.
     */
    public static TeacherDiscoverFragment newInstance() {
        TeacherDiscoverFragment fragment = new TeacherDiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Content is shown at once because this screen has no loading step of its own; the pager
        // is filled later in initStateViews.
        View root = createView(inflater, R.layout.fragment_teacher_discover, R.layout.layout_disvover_video_toolbar);
        showContent();
        initToolBar();
        return root;
    }

    /**
     * Returns no presenter; nothing on this screen is loaded through one.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * Hides the left text, divider, right text and back image. The back image is then given the
     * drawable it uses as the search button, which the fourth tab reveals and onViewClicked
     * handles.
     */
    private void initToolBar() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText(getString(R.string.discover));
        defaultToolBarTextLeft.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        defaultToolBarTextViewRight.setVisibility(View.GONE);
        defaultToolBarImageviewBack.setVisibility(View.GONE);
        defaultToolBarImageviewBack.setImageResource(R.drawable.nav_sousuo);
    }


    /**
     * dataLoaded and viewCreated are inherited flags. Until both are set, or while a page other
     * than the first is current, nothing happens and isFirstShow stays true. Example: the first
     * qualifying call suspends the player even with isVisibleToUser true; a later call with true
     * leaves it alone, and a later call with false suspends it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //数据已加载、视图已创建且当前处于第一页时才处理播放器
        if (dataLoaded && viewCreated && viewpager.getCurrentItem() == 0) {
            if (!isFirstShow) {
                //非首次:仅在变为不可见时处理
                if (!isVisibleToUser) {
                    VideoPlayerManager.instance().suspendVideoPlayer();
                }
            } else {
                //首次:直接处理
                VideoPlayerManager.instance().suspendVideoPlayer();
            }

            //第一次已过
            isFirstShow = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTitles() {
        titles.add("校园头条");
        titles.add("推荐视频");
        titles.add("赛事活动");
        titles.add("专题视频");
    }

    private void initViewPager() {
        // Fragment order must match titles. Position 3 is the special video list, and onTabSelect
        // relies on that index to show the extra toolbar buttons.
        ArrayList<LoadFragment> list = new ArrayList<>(4);
        list.add(BoutiqueReadingFragment.newInstance());
        list.add(VideoListFragment.newInstance());
        list.add(MatchesFragment.newInstance());
        list.add(SpecialVideoListFragment.newInstance());

        pagerAdapter = new LoadFragmentPagerAdapter(getChildFragmentManager(), titles, list);
        // With four titles the limit is 3, so every page stays alive off screen instead of being
        // rebuilt when the user swipes back to it.
        viewpager.setOffscreenPageLimit(titles.size() - 1);
        viewpager.setAdapter(pagerAdapter);
        //默认显示第一页
        viewpager.setCurrentItem(0);
        // The strip is linked only after the adapter is set, so it has pages to build its tabs
        // from.
        tabLayout.setViewPager(viewpager);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Index 3 is the special videos page, the only one that shows the search,
                // favourite and history buttons; every other index hides them. The page change is
                // then smooth-scrolled.
                if (position == 3) {
                    //专题视频
                    defaultToolBarImageviewBack.setVisibility(View.VISIBLE);
                    ivFavor.setVisibility(View.VISIBLE);
                    ivHistory.setVisibility(View.VISIBLE);

                } else {
                    defaultToolBarImageviewBack.setVisibility(View.GONE);
                    ivFavor.setVisibility(View.GONE);
                    ivHistory.setVisibility(View.GONE);
                }
                viewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initStateViews() {
        // getChildFragmentManager needs an attached fragment. When the fragment is detached the
        // setup is skipped and the pager stays empty.
        if (isAdded()) {
            initTitles();
            initViewPager();
        }
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.iv_favor, R.id.iv_history})
    public void onViewClicked(View view) {
        // All three toolbar buttons share this handler. VideoHistoryActivity serves both
        // favourites (type 2) and history (type 1), told apart only by the "type" extra. Search
        // passes type 1 to SearchVideoActivity and turns off the transition animation with
        // overridePendingTransition(0, 0).
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                //搜索
                Intent i = new Intent(activity, SearchVideoActivity.class);
                i.putExtra("type", 1);
                startActivity(i);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.iv_favor:
                //收藏
                Intent history = new Intent(activity, VideoHistoryActivity.class);
                history.putExtra("type", 2);
                startActivity(history);
                break;
            case R.id.iv_history:
                //历史记录
                Intent his = new Intent(activity, VideoHistoryActivity.class);
                his.putExtra("type", 1);
                startActivity(his);
                break;
        }
    }
}
