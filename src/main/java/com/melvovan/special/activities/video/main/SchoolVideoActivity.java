/*
 * Shows the video home screen: a grid of categories, a hot video list and grouped recommended
 * videos, all filled from one presenter response, with pull to refresh and load more. onCreate
 * asks the presenter for the first load. The presenter's success callbacks all lead into
 * showVideoResult, which uses a full-load flag to decide whether to rebuild or append; its failure
 * callbacks all lead into handleLoadFailed. The flags isFirstLoad, isRefreshing and isLoadingMore
 * are shared between the gesture handlers and these callbacks. The first chooses between the
 * failed page and a failed gesture, and the other two stop duplicate requests while one is
 * running. Taps on categories, videos, group headers and toolbar items open other screens with the
 * ids and type codes they need.
 */
package com.melvovan.special.activities.video.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.video.allvideo.AllVideoListActivity;
import com.melvovan.special.activities.video.detail.VideoDetailActivity;
import com.melvovan.special.activities.video.history.VideoHistoryActivity;
import com.melvovan.special.activities.video.search.SearchVideoActivity;
import com.melvovan.special.activities.video.sub.SubVideoListActivity;
import com.melvovan.special.adapter.HotVideoListAdapter;
import com.melvovan.special.adapter.HotVideoSection;
import com.melvovan.special.adapter.RecommendVideoListAdapter;
import com.melvovan.special.adapter.VideoCategoryAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.HotVideoItem;
import com.melvovan.special.entity.video.SchoolVideoResponse;
import com.melvovan.special.entity.video.VideoCategoryItem;
import com.melvovan.special.entity.video.VideoRecommend;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.widget.decoration.GridSpacingItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SchoolVideoActivity extends LoadActivity implements SchoolVideoContract.SchoolVideoView {
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageViewBack;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.divider_function)
    View dividerFunction;
    @BindView(R.id.divider_recommend)
    View dividerRecommend;
    private SchoolVideoPresenterImpl presenter;
    private RecommendVideoListAdapter recommendAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_more_hot)
    RelativeLayout rlMoreHot;
    @BindView(R.id.rv_function_list)
    RecyclerView rvFunctionList;
    @BindView(R.id.rv_hot_list)
    RecyclerView rvHotList;
    @BindView(R.id.rv_recommend_list)
    RecyclerView rvRecommendList;
    private VideoCategoryAdapter categoryAdapter;
    private HotVideoListAdapter hotAdapter;
    /**
     * Set by requestData and cleared only by a gesture or by a failure while it is set. While
     * true, a failure shows the full failed page instead of ending a gesture.
     */
    private boolean isFirstLoad;
    /**
     * Set while a refresh or load-more request is out; it is cleared by that request's success or
     * by any failure.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Holds the raw recommendation groups gathered across pages, while recommendSections holds the
     * flattened rows the adapter shows.
     */
    List<VideoRecommend> recommendList = new ArrayList<>();
    private List<VideoCategoryItem> categoryList = new ArrayList<>();
    /**
     * Tracks whether the category grid shows every entry. It is toggled by a click on the trailing
     * entry and kept across refreshes.
     */
    private boolean isCategoryExpanded = false;
    /**
     * Set by setupCategoryList when the collapsed grid is cut short, and passed to the adapter
     * through setHasMore.
     */
    private boolean hasMoreCategories = false;
    /**
     * The recommend adapter and its click listener hold this same list object, so it is only
     * cleared and refilled, never reassigned.
     */
    ArrayList<HotVideoSection> recommendSections = new ArrayList<>();

    class RefreshHandler implements OnRefreshListener {
        RefreshHandler() {
        }

        @Override
        public void onRefresh(RefreshLayout layout) {
            // Any gesture ends the first-load phase, so a later failure ends the gesture instead
            // of showing the failed page.
            SchoolVideoActivity.this.isFirstLoad = false;
            // If a refresh is already in flight, this gesture is closed at once rather than
            // sending a second request.
            if (SchoolVideoActivity.this.isRefreshing) {
                SchoolVideoActivity.this.refreshLayout.finishRefresh();
                return;
            }
            SchoolVideoActivity.this.isRefreshing = true;
            SchoolVideoActivity.this.presenter.refresh();
        }
    }

    class LoadMoreHandler implements OnLoadMoreListener {
        LoadMoreHandler() {
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            SchoolVideoActivity.this.isFirstLoad = false;
            if (SchoolVideoActivity.this.isLoadingMore) {
                SchoolVideoActivity.this.refreshLayout.finishLoadMore();
                return;
            }
            SchoolVideoActivity.this.isLoadingMore = true;
            SchoolVideoActivity.this.presenter.loadMore();
        }
    }

    class HotVideoClickListener implements BaseQuickAdapter.OnItemClickListener {
        HotVideoClickListener() {
        }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Guards against a negative position or a tap before the adapter exists; the position
            // is then used directly as the index into the adapter's data.
            if (i > -1 && SchoolVideoActivity.this.hotAdapter != null) {
                List data = SchoolVideoActivity.this.hotAdapter.getData();
                if (!CollectionUtils.isEmpty(data)) {
                    HotVideoItem hotVideoItem = (HotVideoItem) data.get(i);
                    if (hotVideoItem != null) {
                        Intent intent = new Intent(SchoolVideoActivity.this.context, VideoDetailActivity.class);
                        intent.putExtra("video_id", hotVideoItem.video_id);
                        // Hot videos open with hot "1" and type 1, while recommended videos use
                        // type 2 and the group id instead.
                        intent.putExtra("hot", "1");
                        intent.putExtra("type", 1);
                        SchoolVideoActivity.this.startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCustomView(R.layout.fragment_school_video);
        this.defaultToolBarImageViewBack.setVisibility(View.VISIBLE);
        this.defaultToolBarTextview.setText("视频教学");
        this.rightText.setText("我的收藏");
        this.rightText.setVisibility(View.VISIBLE);
        // requestData runs before initViews. The gesture listeners reach the presenter only when
        // they fire, and by then requestData has created it.
        requestData();
        initViews();
    }

    private void initViews() {
        // With auto load more off, further pages are fetched only when the user pulls up, not when
        // the list merely scrolls to its end.
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new RefreshHandler());
        this.refreshLayout.setOnLoadMoreListener(new LoadMoreHandler());
    }

    private void requestData() {
        this.isFirstLoad = true;
        // The presenter is created once and reused by reLoad, so its callbacks always reach this
        // activity.
        if (this.presenter == null) {
            this.presenter = new SchoolVideoPresenterImpl(this);
        }
        this.presenter.loadList();
    }

    @Override
    public void failLoad(String errorMsg) {
        // Both failure overloads run the base handling first and then reset this screen's gesture
        // state.
        super.failLoad(errorMsg);
        handleLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return this.presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailed();
    }

    private void handleLoadFailed() {
        // A failure during the first load shows the failed page and leaves first-load mode, so a
        // later gesture failure only ends that gesture.
        if (this.isFirstLoad) {
            loadFailed(this.getResources().getString(R.string.load_failed_error));
            this.isFirstLoad = false;
            return;
        }
        this.isRefreshing = false;
        this.isLoadingMore = false;
        // Both indicators are finished as failed because the failure callback does not say which
        // request it belongs to.
        this.refreshLayout.finishRefresh(false);
        this.refreshLayout.finishLoadMore(false);
    }

    @Override
    public void reLoad() {
        // requestData sets isFirstLoad again, so a failed retry shows the failed page once more.
        super.reLoad();
        requestData();
    }

    @Override
    public void successLoadList(SchoolVideoResponse schoolVideoResponse) {
        // A first load and a refresh are both full loads and replace the shown content.
        showVideoResult(schoolVideoResponse, true);
    }

    @Override
    public void successRefresh(SchoolVideoResponse schoolVideoResponse) {
        showVideoResult(schoolVideoResponse, true);
    }

    /**
     * fullLoad is true for the first load and for refresh, and false for load more. With true, hot videos
     * and dividers are rebuilt and recommendations replaced; with false, recommendations are
     * appended. Categories are reapplied in both cases.
     */
    private void showVideoResult(SchoolVideoResponse schoolVideoResponse, boolean fullLoad) {
        // Each branch ends only its own gesture indicator and clears only its own in-flight flag.
        if (fullLoad) {
            this.isRefreshing = false;
            this.refreshLayout.finishRefresh(true);
        } else {
            this.isLoadingMore = false;
            this.refreshLayout.finishLoadMore(true);
        }
        // During the first load, a null response fails the load; after a gesture it keeps the shown
        // content. The empty state appears only when all three lists are empty, so any one
        // non-empty list is enough to show content; load more keeps the shown content.
        if (schoolVideoResponse == null) {
            if (this.isFirstLoad) {
                loadFailed();
            }
        } else if (CollectionUtils.isEmpty(schoolVideoResponse.category_video) && CollectionUtils.isEmpty(schoolVideoResponse.category) && CollectionUtils.isEmpty(schoolVideoResponse.hot_video)) {
            if (fullLoad) {
                loadEmpty(R.drawable.zanwujilu, getString(R.string.no_video));
            }
        } else {
            loadSuccess();
            if (CollectionUtils.isEmpty(schoolVideoResponse.category)) {
                this.rvFunctionList.setVisibility(View.GONE);
            } else {
                // Categories are replaced on every result, including load more, and use the
                // current expanded state.
                setCategories(schoolVideoResponse.category);
                this.rvFunctionList.setVisibility(View.VISIBLE);
            }
            // Hot videos and both dividers change only on full loads, so load-more pages never
            // touch them.
            if (fullLoad) {
                if (CollectionUtils.isEmpty(schoolVideoResponse.hot_video)) {
                    this.rvHotList.setVisibility(View.GONE);
                    this.dividerFunction.setVisibility(View.GONE);
                    this.rlMoreHot.setVisibility(View.GONE);
                } else {
                    setHotVideos(schoolVideoResponse.hot_video);
                    this.rlMoreHot.setVisibility(View.VISIBLE);
                    this.dividerFunction.setVisibility(View.VISIBLE);
                    this.rvHotList.setVisibility(View.VISIBLE);
                }
            }
            if (fullLoad) {
                if (CollectionUtils.isEmpty(schoolVideoResponse.category_video)) {
                    this.dividerRecommend.setVisibility(View.GONE);
                } else {
                    this.dividerRecommend.setVisibility(View.VISIBLE);
                }
            }
            // The recommendation list is rebuilt on a full load and appended to on load more,
            // following the same flag.
            setRecommendList(schoolVideoResponse.category_video, fullLoad);
        }
    }

    @Override
    public void successLoadMore(SchoolVideoResponse schoolVideoResponse) {
        // Load more only appends recommendations; the hot list stays as it is.
        showVideoResult(schoolVideoResponse, false);
    }

    private void setCategories(List<VideoCategoryItem> list) {
        this.categoryList = list;
        setupCategoryList(list);
    }

    private void setHotVideos(List<HotVideoItem> list) {
        // Only the first item is marked type 1 and the rest type 0, before the adapter sees them.
        // For example, three hot videos get 1, 0, 0.
        for (int i = 0; i < list.size(); i++) {
            HotVideoItem hotVideoItem = list.get(i);
            if (i == 0) {
                hotVideoItem.type = 1;
            } else {
                hotVideoItem.type = 0;
            }
        }
        setupHotAdapter(list);
    }

    private void setupCategoryList(List<VideoCategoryItem> list) {
        List<VideoCategoryItem> shownCategories = new ArrayList<>();
        // Expanded shows everything and leaves hasMoreCategories as it was. Collapsed cuts only
        // lists longer than 10, so exactly 10 categories show in full with no trailing entry,
        // while 11 show 9 plus the trailing entry.
        if (this.isCategoryExpanded) {
            shownCategories.addAll(list);
        } else if (list.size() > 10) {
            // Collapsed: only the first nine categories are shown, followed by a "more" entry
            shownCategories.addAll(list.subList(0, 9));
            this.hasMoreCategories = true;
        } else {
            this.hasMoreCategories = false;
            shownCategories.addAll(list);
        }
        // The layout manager, padding, spacing decoration and click listener are set up only once.
        // Adding the decoration on each update would stack the spacing.
        if (this.categoryAdapter == null) {
            this.rvFunctionList.setLayoutManager(new GridLayoutManager(this.context, 5, GridLayoutManager.VERTICAL, false));
            this.categoryAdapter = new VideoCategoryAdapter(this.context, shownCategories);
            this.categoryAdapter.setHasMore(this.hasMoreCategories);
            this.rvFunctionList.setPadding(6, 6, 6, 6);
            this.rvFunctionList.addItemDecoration(new GridSpacingItemDecoration(6));
            this.rvFunctionList.setHasFixedSize(true);
            this.rvFunctionList.setAdapter(this.categoryAdapter);
            this.categoryAdapter.setListener(new IndexClickListener() {
                @Override
                public void onClick(int i) {
                    if (SchoolVideoActivity.this.categoryAdapter != null) {
                        List items = SchoolVideoActivity.this.categoryAdapter.getItems();
                        if (!CollectionUtils.isEmpty(items) && i > -1 && items.size() > 0) {
                            Intent intent;
                            // A position equal to the item count is the entry after the last
                            // category. It toggles expansion and rebuilds the grid from the full
                            // stored list, not from the shown one.
                            if (i == items.size()) {
                                SchoolVideoActivity.this.isCategoryExpanded = !SchoolVideoActivity.this.isCategoryExpanded;
                                SchoolVideoActivity.this.categoryAdapter.setExpanded(SchoolVideoActivity.this.isCategoryExpanded);
                                SchoolVideoActivity.this.setupCategoryList(SchoolVideoActivity.this.categoryList);
                                return;
                            }
                            VideoCategoryItem videoCategoryItem = (VideoCategoryItem) items.get(i);
                            if (videoCategoryItem != null) {
                                // Any other position opens that category's list screen with its id
                                // and name.
                                intent = new Intent(SchoolVideoActivity.this.context, SubVideoListActivity.class);
                                intent.putExtra("category_id", videoCategoryItem.id);
                                intent.putExtra("category_name", videoCategoryItem.name);
                                SchoolVideoActivity.this.startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            this.categoryAdapter.setHasMore(this.hasMoreCategories);
            this.categoryAdapter.setItems(shownCategories);
            this.categoryAdapter.notifyDataSetChanged();
        }
    }

    private void setRecommendList(List<VideoRecommend> list, boolean fullLoad) {
        // A full load clears both lists first so sections are not duplicated or left stale. Load
        // more appends new groups after the existing ones; a missing or empty page adds nothing,
        // and setupRecommendItems then only notifies the adapter.
        if (fullLoad) {
            this.recommendList.clear();
            this.recommendSections.clear();
        }
        // An empty or missing page, or a page with fewer than 2 groups, marks the end of the data;
        // 2 or more groups leave load more enabled. For example, a page of 1 group is added and
        // further loading is turned off.
        if (list == null || list.size() <= 0) {
            this.refreshLayout.setNoMoreData(true);
        } else {
            this.recommendList.addAll(list);
            if (list.size() < 2) {
                this.refreshLayout.setNoMoreData(true);
            } else {
                this.refreshLayout.setNoMoreData(false);
            }
        }
        // Only the new page is passed, so just its groups are flattened and appended after the
        // rows already in recommendSections.
        setupRecommendItems(list);
    }

    /**
     * Flattens groups into one list: a header section per group, followed by one section per
     * video, each carrying the group id in groupId for click handling. Example: group A with 2
     * videos and group B with none give 4 rows: A header, A1, A2, B header.
     */
    private void setupRecommendItems(List<VideoRecommend> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                VideoRecommend videoRecommend = list.get(i);
                String name = videoRecommend.name;
                HotVideoSection headerSection = new HotVideoSection(true, name);
                headerSection.groupId = videoRecommend.id;
                this.recommendSections.add(headerSection);
                List<HotVideoItem> videos = videoRecommend.video;
                if (!CollectionUtils.isEmpty(videos)) {
                    for (int j = 0; j < videos.size(); j++) {
                        HotVideoSection hotVideoSection = new HotVideoSection(videos.get(j));
                        hotVideoSection.groupId = videoRecommend.id;
                        this.recommendSections.add(hotVideoSection);
                    }
                }
            }
        }
        // This runs even with nothing new, so the adapter is created on first use or told that the
        // rows changed.
        setupRecommendAdapter(this.recommendSections);
    }

    private void setupRecommendAdapter(final List<HotVideoSection> list) {
        // The adapter is built once over recommendSections. Later calls only notify it, which
        // works because that list is changed in place.
        if (this.recommendAdapter == null) {
            this.rvRecommendList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
            this.recommendAdapter = new RecommendVideoListAdapter(list);
            this.rvRecommendList.setAdapter(this.recommendAdapter);
            this.rvRecommendList.setHasFixedSize(true);
            this.recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    if (i > -1 && !CollectionUtils.isEmpty(list)) {
                        Intent intent;
                        // The position indexes the flattened rows, headers included.
                        HotVideoSection hotVideoSection = list.get(i);
                        HotVideoItem hotVideoItem = hotVideoSection.t;
                        // A row with no video is a group header. It opens the group's full list,
                        // using the header text as its title.
                        if (hotVideoItem == null) {
                            intent = new Intent(SchoolVideoActivity.this.context, AllVideoListActivity.class);
                            intent.putExtra("id", hotVideoSection.groupId);
                            intent.putExtra("category_name", hotVideoSection.header);
                            intent.putExtra("type", 2);
                            SchoolVideoActivity.this.startActivity(intent);
                            return;
                        }
                        // A video row opens the detail screen with the video id and its group's
                        // id.
                        intent = new Intent(SchoolVideoActivity.this.context, VideoDetailActivity.class);
                        intent.putExtra("video_id", hotVideoItem.video_id);
                        intent.putExtra("id", hotVideoSection.groupId);
                        intent.putExtra("type", 2);
                        SchoolVideoActivity.this.startActivity(intent);
                    }
                }
            });
            return;
        }
        this.recommendAdapter.notifyDataSetChanged();
    }

    private void setupHotAdapter(List<HotVideoItem> list) {
        // The adapter is created once; later results replace its data through setNewData instead
        // of building a new adapter.
        if (this.hotAdapter == null) {
            this.rvHotList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
            this.hotAdapter = new HotVideoListAdapter(this.context, list);
            this.rvHotList.setHasFixedSize(true);
            this.rvHotList.setAdapter(this.hotAdapter);
            this.hotAdapter.setOnItemClickListener(new HotVideoClickListener());
            return;
        }
        this.hotAdapter.setNewData(list);
    }

    @OnClick({2131297251, 2131296484, 2131296826, 2131296797, 2131297986})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                intent = new Intent(this, VideoHistoryActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                return;
            case R.id.iv_search:
            case R.id.tv_search:
                intent = new Intent(this, SearchVideoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                overridePendingTransition(0, 0);
                return;
            case R.id.iv_video_history:
                intent = new Intent(this, VideoHistoryActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                return;
            // More hot videos opens the full list in hot mode, with the same hot and type extras
            // used for a single hot video.
            case R.id.rl_more_hot:
                intent = new Intent(this, AllVideoListActivity.class);
                intent.putExtra("category_name", "热门视频");
                intent.putExtra("hot", "1");
                intent.putExtra("type", 1);
                startActivity(intent);
                return;
            default:
                return;
        }
    }
}
