/*
 * Shows a two-column grid of videos, filtered by a hot flag, a tag or a category, with
 * pull-to-refresh and pull-up paging through a SmartRefreshLayout. The intent's type picks the
 * presenter's endpoint before the first request. The presenter answers through successLoad,
 * successRefresh or successLoadMore, which all go through updateVideos, and through the two
 * failLoad overloads, which go through handleLoadFailure. videoList is the single list the adapter
 * shows: it is cleared on the first load and on refresh, and appended to on load more. isFirstLoad
 * decides whether a failure shows the full-page error or only stops the refresh indicators.
 */
package com.melvovan.special.activities.video.allvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.video.detail.VideoDetailActivity;
import com.melvovan.special.activities.video.search.SearchVideoActivity;
import com.melvovan.special.adapter.AllVideoListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllVideoListActivity extends LoadActivity implements VideoListContract.VideoListView {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView_video_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<VideoItem> videoList = new ArrayList<>();
    /**
     * Set while a refresh or load-more request is in flight; a second pull of the same kind is
     * closed at once instead of sending another request.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private int videoType;
    private String categoryId;
    private String categoryName;
    private String tag;
    private String hot;
    private AllVideoListAdapter adapter;
    /**
     * True only for the load started by loadVideos; any pull clears it, so later failures stop the
     * indicators rather than show the error page.
     */
    private boolean isFirstLoad;
    private boolean isLoading = false;

    private VideoListPresenterImpl presenter = new VideoListPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_all_video_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            categoryName = intent.getStringExtra("category_name");
            categoryId = intent.getStringExtra("category_id");
            tag = intent.getStringExtra("");
            hot = intent.getStringExtra("hot");
            // Defaults to -1 when the key is absent and stays 0 when there are no extras; both
            // fall to the general list endpoint and to the hot-flag branches below.
            videoType = intent.getIntExtra("type", -1);
        }
        if (presenter == null) {
            presenter = new VideoListPresenterImpl(this);
        }
        // Must run before loadVideos, since every presenter request is built from the url chosen
        // here; the views and the adapter are also set up before the first request can answer.
        presenter.selectUrl(videoType);
        initViews();
        initRefreshLayout();
        setupRecyclerView();
        loadVideos();
    }

    private void initViews() {
        divider.setVisibility(View.GONE);
        if (UrlStringUtils.allPresent(categoryName)) {
            defaultToolBarTextview.setText(categoryName);
        } else {
            defaultToolBarTextview.setText("");
        }
    }


    @Override
    public void reLoad() {
        super.reLoad();
        // Retrying after the full-page error repeats the first load, and loadVideos sets
        // isFirstLoad again.
        loadVideos();
    }

    private void loadVideos() {
        isFirstLoad = true;
        if (presenter == null) {
            presenter = new VideoListPresenterImpl(this);
        }
        presenter.loadFirstPage(categoryId, tag, hot);
    }

    private void initRefreshLayout() {
        // Auto load-more is off, so a next page is fetched only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isFirstLoad = false;
                if (!isRefreshing) {
                    isRefreshing = true;
                    presenter.refreshPage(categoryId, tag, hot);
                } else {
                    AllVideoListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isFirstLoad = false;
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    presenter.loadNextPage(categoryId, tag, hot);
                } else {
                    AllVideoListActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void setupRecyclerView() {
        if (adapter == null) {
            // The first call builds the grid and the adapter around videoList itself; later calls
            // hand the same list back with setNewData so the adapter redraws it.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            recyclerView.setHasFixedSize(true);
            adapter = new AllVideoListAdapter(videoList);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setEmptyView(R.layout.video_load_empty);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Negative positions are skipped. The detail page gets the same filter as this
                    // list: type 1 sends hot=1, type 2 the tag, type 3 the category id, and any
                    // other type hot=1.
                    if (position > -1) {
                        VideoItem item = videoList.get(position);
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("video_id", item.video_id);
                        intent.putExtra("type", videoType);
                        if (videoType == 1) {
                            intent.putExtra("hot", "1");
                        } else if (videoType == 2) {
                            intent.putExtra("", tag);
                        } else if (videoType == 3) {
                            intent.putExtra("category_id", categoryId);
                        } else {
                            intent.putExtra("hot", "1");
                        }
                        startActivity(intent);
                    }
                }
            });
        } else {
            adapter.setNewData(videoList);
        }
    }

    @Override
    public void successLoadMore(List<VideoItem> videoItems) {
        updateVideos(videoItems, false);
    }

    @Override
    public void successRefresh(List<VideoItem> videoItems) {
        updateVideos(videoItems, true);
    }


    /**
     * Fewer than 10 items in a batch marks the last page: 7 items turns further paging off, while
     * 10 leaves it on, and an empty batch also turns it off. The flag and indicator of the
     * matching request kind are then reset and the adapter redrawn.
     */
    private void updateVideos(List<VideoItem> videoItems, boolean isRefresh) {
        if (isRefresh) {
            // Cleared before the add, so a first load or refresh replaces the list while load more
            // appends.
            videoList.clear();
        }
        if(!SignRegionPicker.isEmpty(videoItems)){
            videoList.addAll(videoItems);
            if (videoItems.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }else{
            refreshLayout.setNoMoreData(true);
        }

        if (isRefresh) {
            isRefreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            isLoadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
        setupRecyclerView();
    }


    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        handleLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }


    @Override
    public void failLoad(Result error) {
        super.failLoad(error);
        isLoading = false;
        handleLoadFailure();
    }

    private void handleLoadFailure() {
        // A failed first load shows the full error page; a failed pull clears both busy flags and
        // ends both indicators as failed, so the user can pull again.
        if (isFirstLoad) {
            loadFailed(activity.getString(R.string.load_failed_error));
            isFirstLoad = false;
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void successLoad(List<VideoItem> videoItems) {
        updateVideos(videoItems, true);
        loadSuccess();
    }

    /**
     * The search variants mirror the list callbacks: successSearch and successSearchRefresh
     * replace the list, and successSearchLoadMore appends to it.
     */
    public void successSearch(List<VideoItem> videoItems) {
        updateVideos(videoItems, true);
        loadSuccess();
    }

    public void successSearchRefresh(List<VideoItem> videoItems) {
        updateVideos(videoItems, true);
    }

    public void successSearchLoadMore(List<VideoItem> videoItems) {
        updateVideos(videoItems, false);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.handleBackPressed(context);
    }



    @OnClick({R.id.default_tool_bar_text_left, R.id.iv_search, R.id.tv_search})
    public void onViewClicked(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
            case R.id.iv_search:
            case R.id.tv_search:
                // Search opens with type 0 and the same filter mapping as a video tap;
                // overridePendingTransition(0, 0) removes the switch animation.
                mIntent = new Intent(AllVideoListActivity.this, SearchVideoActivity.class);
                mIntent.putExtra("type", 0);
                if (videoType == 1) {
                    mIntent.putExtra("hot", "1");
                } else if (videoType == 2) {
                    mIntent.putExtra("", tag);
                } else if (videoType == 3) {
                    mIntent.putExtra("category_id", categoryId);
                } else {
                    mIntent.putExtra("hot", "1");
                }
                startActivity(mIntent);
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }


}
