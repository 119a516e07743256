/*
 * Shows a paged, pull-to-refresh list of clubs for one category and opens a club's detail screen
 * on tap. The arguments set by newInstance give the category and say whether the first load waits
 * for the lazy-load hooks; otherwise onStart loads at once. Every load goes through
 * ClubListPresenter, which calls back onFirstPageLoaded, onRefreshLoaded, onMoreLoaded or
 * failLoad. The first two replace clubList and the third appends to it, and the adapter is then
 * notified. The refreshing and loadingMore flags allow one refresh and one next-page request in
 * flight at a time, and a ClubListRefreshEvent reloads the first page.
 */
package com.melvovan.special.fragments.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.club_detail.ClubDetailActivity;
import com.melvovan.special.adapter.ClubListAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.ClubListRefreshEvent;
import com.melvovan.special.entity.ClubEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社团列表页面
 */

public class ClubListFragment extends LazyLoadFragment implements
        BaseQuickAdapter.OnItemClickListener,
        ClubListContract.ViewContract {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter is built over this same list, so it is changed only in place, with clear and
     * addAll; the adapter shows whatever it holds.
     */
    private List<ClubEntity> clubList = new ArrayList<>();
    private ClubListAdapter adapter;
    /**
     * Read from the "category" argument, so it is 0 when there are no arguments; it is passed to
     * every presenter call and stamped on each loaded entity.
     */
    private int category = 0;
    private ClubListPresenter presenter = new ClubListPresenter(this);
    private Unbinder unbinder;
    /**
     * When true, onStart skips loading and the first load waits for initStateViews or
     * startLoading.
     */
    private boolean lazyLoad = false;
    /**
     * Set when a pull-to-refresh request starts and cleared by onRefreshLoaded or
     * resetLoadingState, so overlapping pulls don't send duplicate requests; loadingMore does the
     * same for next-page requests.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("onStart");
        // Runs on every start, not only the first, when lazy loading is off; isAdded keeps a
        // detached fragment from loading.
        if (!lazyLoad && isAdded()) {
            loadData();
        }
    }

    @Override
    public void initStateViews() {
        loaded = true;
        if (isAdded()) {
            loadData();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadData();
    }

    private void loadData() {
        // loaded is true from here until content is shown or a pull gesture starts;
        // resetLoadingState reads it to tell a failed first-page load from a failed refresh or
        // load-more.
        loaded = true;
        if (presenter == null) {
            presenter = new ClubListPresenter(this);
        }
        presenter.loadFirstPage(category);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and, if missing, again in onCreateView, because onDestroyView
        // unregisters while the fragment instance may still be alive.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getInt("category");
            lazyLoad = bundle.getBoolean("lazy_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_online_exam);
        getTitleBarHelper().hideAll();
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshLayout();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        // Setup runs only while there is no adapter yet; once the adapter exists, later calls
        // leave the list as it is.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity).setColorRes(R.color.windowBackground).setMargin(0).setDrawLastDivider(true));
            recyclerViewMessageList.setHasFixedSize(true);
            View view = new View(activity);
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.windowBackground));
            // An 8dp header strip in the window background colour spaces the first item from the
            // top.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8f)));
            adapter = new ClubListAdapter(clubList);
            adapter.addHeaderView(view);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    private void initRefreshLayout() {
        // Load-more starts only from the user's pull, not automatically when the list end is
        // reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clearing loaded first makes a failure of this request only stop the indicator
                // instead of showing the failed state.
                loaded = false;
                // A second pull while a refresh is pending is ended at once; the pending request
                // finishes the indicator itself.
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshPage(category);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loaded = false;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadNextPage(category);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public static ClubListFragment newInstance(int category, boolean lazyLoad) {
        ClubListFragment fragment = new ClubListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        bundle.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onFirstPageLoaded(List<ClubEntity> clubEntities) {
        // refreshLayout is null once views are unbound in onDestroyView, so a late result shows
        // the failed state without touching views.
        if (refreshLayout == null) {
            showFailed();
        } else if (clubEntities != null && clubEntities.size() > 0) {
            // A page with fewer than 10 entries is taken as the last: 7 entries disable load-more,
            // while 10 keep it enabled.
            if (clubEntities.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            addClubs(clubEntities, true);
        } else if (isAdded()) {
            showNoDataWithImage(R.drawable.myjlb, activity.getString(R.string.no_clubs));
            refreshLayout.setNoMoreData(true);
        } else {
            showNoData();
        }
    }

    @Override
    public void onRefreshLoaded(List<ClubEntity> clubEntities) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (clubEntities != null && clubEntities.size() > 0) {
                if (clubEntities.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addClubs(clubEntities, true);
            } else {
                showNoDataWithImage(R.drawable.myjlb, activity.getString(R.string.no_clubs));
                refreshLayout.setNoMoreData(true);
            }
            refreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void onMoreLoaded(List<ClubEntity> clubEntities) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (clubEntities != null && clubEntities.size() > 0) {
                if (clubEntities.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // Appends to the current list; empty data only disables load-more and keeps what
                // is already shown.
                addClubs(clubEntities, false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    private void addClubs(List<ClubEntity> clubEntities, boolean isRefresh) {
        // Stamps the fragment's category on each entity before storing it.
        for (ClubEntity clubEntity : clubEntities) {
            clubEntity.category = category;
        }
        if (clubList == null) {
            clubList = new ArrayList<>();
        }
        // First-page and refresh results replace the list; next-page results are added after it.
        if (isRefresh) {
            clubList.clear();
        }
        clubList.addAll(clubEntities);
        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        // Clearing loaded means that a later failure is handled as a gesture failure, not as a
        // failed page.
        loaded = false;
        showContent();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        resetLoadingState();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        resetLoadingState();
    }

    private void resetLoadingState() {
        // When loaded is true the first-page load failed, so the failed state is shown. Otherwise
        // a refresh or load-more failed, so both flags are reset and both indicators end
        // unsuccessfully, which lets the user pull again.
        if (loaded) {
            showFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used to index clubList, and the club's club_id goes to ClubDetailActivity as
        // the "club_id" extra.
        String club_id = clubList.get(position).club_id;
        Intent it = new Intent(activity, ClubDetailActivity.class);
        it.putExtra("club_id", club_id);
        startActivity(it);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClubListRefreshEvent event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
