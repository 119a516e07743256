/*
 * Shows a paged, pull-to-refresh list of the sub-categories of one video category, and opens the
 * video list of an entry when it is tapped. onCreate reads the category name and id from the
 * intent. SubVideoListPresenterImpl then fetches pages and answers through successLoad,
 * successRefresh, successLoadMore or a failLoad overload. The flags isInitialLoad, isRefreshing
 * and isLoadingMore are shared between the gesture listeners and these callbacks. They decide
 * whether a failure shows the whole-page error or only stops an indicator, and they drop a
 * repeated gesture while its request is pending.
 */
package com.melvovan.special.activities.video.sub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.video.allvideo.AllVideoListActivity;
import com.melvovan.special.activities.video.sub.SubVideoListContract.SubVideoListView;
import com.melvovan.special.adapter.SubVideoListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.SubVideoItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//展示某一个级别或分组视频的所有子分类
public class SubVideoListActivity extends LoadActivity implements SubVideoListView {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView_video_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both come from intent extras and stay null when the intent carries none; categoryId is sent
     * with every page request.
     */
    private String categoryName;
    private String categoryId;


    /**
     * Handed to the adapter and read by the click handler; the callbacks change it in place,
     * clearing it for a first page or refresh and appending on load-more.
     */
    private List<SubVideoItem> items = new ArrayList<>();
    private SubVideoListAdapter adapter;


    /**
     * Set when a gesture request starts and cleared on its success or on any non-initial failure;
     * while set, a repeat of the same gesture is dismissed instead of sending another request.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    //表示加载页面加载状态的。
    private boolean isInitialLoad;

    private SubVideoListPresenterImpl presenter = new SubVideoListPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_sub_video_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            categoryName = intent.getStringExtra("category_name");
            categoryId = intent.getStringExtra("category_id");
        }
        initViews();
        setupRefresh();
        loadFirstPage();
    }

    private void initViews() {
        if (UrlStringUtils.allPresent(categoryName)) {
            defaultToolBarTextview.setText(categoryName);
        } else {
            defaultToolBarTextview.setText("视频");
        }
    }

    /**
     * Retry path: restarts from page one as an initial load, so a new failure shows the full-page
     * error again.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        loadFirstPage();
    }


    private void loadFirstPage() {
        // Must be set before the request so handleLoadFailure can tell a first-page failure from a
        // gesture failure.
        isInitialLoad = true;
        if (presenter == null) {
            presenter = new SubVideoListPresenterImpl(this);
        }
        presenter.loadFirstPage(categoryId);
    }

    @OnClick({R.id.default_tool_bar_text_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
        }
    }

    private void setupRefresh() {
        // Load-more then starts only from an explicit pull-up, not when the list reaches the
        // bottom by itself.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A gesture request is never initial, so its failure only stops the indicator and
                // keeps the list on screen.
                isInitialLoad = false;
                if (!isRefreshing) {
                    isRefreshing = true;
                    presenter.loadRefresh(categoryId);
                } else {
                    // A refresh is already pending, so this gesture's indicator is closed at once
                    // and no second request is sent.
                    SubVideoListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                isInitialLoad = false;
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    presenter.loadNextPage(categoryId);
                } else {
                    SubVideoListActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Builds the list the first time a non-empty first page arrives; later calls skip the setup,
     * so no second decoration or listener is added, and every call ends with loadSuccess.
     */
    private void initAdapter() {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new SubVideoListAdapter(items);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(activity));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (position > -1) {
                        SubVideoItem item = items.get(position);
                        Intent intent = new Intent(activity, AllVideoListActivity.class);
                        intent.putExtra("category_name", item.name);
                        intent.putExtra("category_id", item.category_id);
                        // Opens the video list for the tapped sub-category, passing its name and
                        // id under the same extra keys this screen reads, plus a type of 3.
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                }
            });
        }
        loadSuccess();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successLoadMore(List<SubVideoItem> data) {
        // A null or empty page appends nothing and marks the end of the data.
        if (data != null && data.size() > 0) {
            items.addAll(data);
            recyclerView.smoothScrollBy(0, 200);
            refreshAdapter();
            // A page with fewer than 10 items takes the true branch. For example, 7 items gives
            // setNoMoreData(true) and 10 items gives setNoMoreData(false).
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            refreshLayout.setNoMoreData(true);
        }
        isLoadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void successRefresh(List<SubVideoItem> data) {
        // A non-empty refresh replaces the whole list with page one; a null or empty one leaves
        // the current items in place.
        if (data != null && data.size() > 0) {
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            items.clear();
            items.addAll(data);
            refreshAdapter();
        } else {
            refreshLayout.setNoMoreData(false);
        }
        isRefreshing = false;
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure();
    }

    /**
     * With isInitialLoad set, the page shows the load-failed state and the flag is cleared.
     * Otherwise both gesture flags are reset and both indicators finish as failed, because the
     * failing request may have been either kind.
     */
    private void handleLoadFailure() {
        if (isInitialLoad) {
            loadFailed(context.getString(R.string.load_failed_error));
            isInitialLoad = false;
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void successLoad(List<SubVideoItem> data) {
        // A non-empty first page fills items and builds the list, using the same fewer-than-10
        // rule for the no-more-data flag; a null or empty one shows the empty-state icon and
        // message instead.
        if (data != null && data.size() > 0) {
            items.clear();
            items.addAll(data);
            initAdapter();
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            loadEmpty(R.drawable.zanwujilu, getString(R.string.no_video));
            refreshLayout.setNoMoreData(true);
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
}
