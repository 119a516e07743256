/*
 * Shows a paged list of teacher clubs for one category, with pull-to-refresh, pull-to-load-more
 * and a tap that opens the club's detail screen. The fragment asks TeacherClubPresenter for pages
 * and gets back showClubs, onRefreshSuccess, onLoadMoreSuccess or failLoad. updateClubs stamps
 * each club with the category and fills the list the adapter reads. The inherited loaded flag
 * marks a first-page load in progress and steers handleLoadFailure. Page 1 is also reloaded from
 * onStart when not lazy, from initStateViews and startLoading, and from any ClubListRefreshEvent
 * posted on the default EventBus.
 */
package com.melvovan.special.fragments.teacher_club;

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
import com.melvovan.special.activities.teacher_club_detail.TeacherClubDetailActivity;
import com.melvovan.special.adapter.TeacherClubListAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeacherClubEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.ClubListRefreshEvent;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherClubListFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener, TeacherClubContract.View {

    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;
    private TeacherClubListAdapter adapter;
    private List<TeacherClubEntity> clubs = new ArrayList<>();
    /**
     * Read from the arguments in onCreate. A value of 1 selects the category-one endpoint in the
     * presenter and any other value the default one; the value is also copied onto every received
     * club.
     */
    private int category = 0;
    private TeacherClubPresenter presenter = new TeacherClubPresenter(this);
    /**
     * When false, every onStart while the fragment is attached reloads page 1.
     */
    private boolean lazyLoad = false;                       // 是否懒加载
    /**
     * Set when a refresh or load-more request is sent and cleared by its success callback or by
     * handleLoadFailure; while one is set, a repeat pull of that kind is finished at once.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * Runs on every start, so a non-lazy fragment reloads page 1 each time it is started again.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("onStart");
        if (!lazyLoad && isAdded()){
            loadFirstPage();
        }
    }

    @Override
    public void initStateViews() {
        loaded = true;
        if (isAdded()) {
            loadFirstPage();
        }
    }

    /**
     * Sends a first-page request on every call, with no busy check.
     */
    @Override
    public void startLoading() {
        super.startLoading();
        loadFirstPage();
    }

    /**
     * Setting loaded marks a first-page load, so a failure shows the failed state; notifyAdapter
     * clears the flag once data reaches the list.
     */
    private void loadFirstPage(){
        loaded = true;
        if (presenter == null) {
            presenter = new TeacherClubPresenter(this);
        }
        presenter.loadFirstPage(category);
    }

    /**
     * Registers on the default EventBus here and unregisters in onDestroy, so events arrive for
     * the whole fragment life, even while no view exists; the view callbacks check refreshLayout
     * for null for that case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as 0 and false.
            category = bundle.getInt("category");
            lazyLoad = bundle.getBoolean("lazy_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_online_exam);
        getTitleBarHelper().init();
        // Binds the list and refresh layout before the set-up steps use them; onDestroyView
        // unbinds, which sets both fields to null.
        unbinder = ButterKnife.bind(this, view);
        setupRefreshLayout();
        initAdapter();
        return view;
    }

    /**
     * Runs only while adapter is null. It adds two dividers, the second in windowBackground colour
     * with zero margin and drawn after the last row, and a header strip 8 dp high in
     * windowBackground colour above the list.
     */
    private void initAdapter() {
        if (adapter == null){
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity).setColorRes(R.color.windowBackground).setMargin(0).setDrawLast(true));
            recyclerViewMessageList.setHasFixedSize(true);

            View headerView = new View(activity);
            headerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.windowBackground));
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F));
            headerView.setLayoutParams(layoutParams);
            adapter = new TeacherClubListAdapter(clubs);
            adapter.addHeaderView(headerView);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * Both gestures clear loaded first, so a failure only finishes the animation instead of
     * showing the failed state. A pull during a running request of the same kind is finished at
     * once.
     */
    private void setupRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loaded = false;
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshClubs(category);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loaded = false;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMoreClubs(category);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * lazyLoad false makes onStart load page 1; true leaves loading to initStateViews and
     * startLoading.
     */
    public static TeacherClubListFragment newInstance(int category, boolean lazyLoad) {
        TeacherClubListFragment fragment = new TeacherClubListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        bundle.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * After unbind, refreshLayout is null; the callbacks check for that and show the failed state
     * for replies that arrive later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no layout, shows the failed state. Otherwise a page under 10 items turns load-more off
     * (4 items, say), 10 or more leaves it on, and the list is replaced. An empty page shows the
     * no-clubs image only while the fragment is attached, and the plain no-data state otherwise.
     */
    @Override
    public void showClubs(List<TeacherClubEntity> clubs) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (clubs != null && clubs.size() > 0){
                if (clubs.size() < 10){
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                updateClubs(clubs, true);
            } else {
                if (isAdded()) {
                    showNoDataWithImage(R.drawable.zanwujilu, activity.getString(R.string.no_clubs));
                    refreshLayout.setNoMoreData(true);
                } else {
                    showNoData();
                }
            }
        }
    }

    /**
     * Same page-size rule as showClubs; an empty reload shows the no-clubs image and turns
     * load-more off. refreshing is cleared before finishRefresh so the next pull can send a
     * request.
     */
    @Override
    public void onRefreshSuccess(List<TeacherClubEntity> clubs) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (clubs != null && clubs.size() > 0){
                if (clubs.size() < 10){
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                updateClubs(clubs, true);
            } else {
                showNoDataWithImage(R.drawable.zanwujilu, activity.getString(R.string.no_clubs));
                refreshLayout.setNoMoreData(true);
            }
            refreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * Appends the next page with the same page-size rule; an empty page only marks the end of the
     * data. loadingMore is cleared so the next pull can send a request.
     */
    @Override
    public void onLoadMoreSuccess(List<TeacherClubEntity> clubs) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (clubs != null && clubs.size() > 0){
                if (clubs.size() < 10){
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                updateClubs(clubs, false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Changes the incoming club objects in place by stamping each with this fragment's category,
     * then replaces the stored list or appends to it, and redraws.
     */
    private void updateClubs(List<TeacherClubEntity> clubs, boolean replace) {
        for (TeacherClubEntity club : clubs) {
            club.category = category;
        }
        if (this.clubs == null) {
            this.clubs = new ArrayList<>();
        }
        if (replace) {
            this.clubs.clear();
        }
        this.clubs.addAll(clubs);
        notifyAdapter();
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
        // Any success that reaches the list ends the first-page phase, so a later failure only
        // finishes animations.
        loaded = false; // init state to false
        showContent();
    }

    @Override
    public void failLoad(String tag) {
        super.failLoad(tag);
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
     * During a first-page load, this shows the failed state. Otherwise it cannot tell which
     * gesture failed, so it clears both busy flags and finishes both animations as failed,
     * skipping them once the layout is unbound.
     */
    private void handleLoadFailure() {
        if (loaded){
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

    /**
     * position indexes clubs directly; the club's club_id is passed to the detail screen as the
     * club_id extra.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String clubId = clubs.get(position).club_id;
        Intent intent = new Intent(activity, TeacherClubDetailActivity.class);
        intent.putExtra("club_id", clubId);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread; each ClubListRefreshEvent reloads page 1 with no busy check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClubListRefreshEvent event){
        loadFirstPage();
    }
}
