/*
 * Shows one game's rank list in a pull-to-refresh RecyclerView, fetched through RanksPresenterImpl
 * with the sort, game id and type from the arguments. initStateViews issues an initial load and is
 * called from setupRefresh during onCreateView, from onStart and from startLoading, so each of
 * these sends its own request. Pull-to-refresh calls refreshData, whose answer arrives in
 * onRanksRefreshed after the header closes. Every successful result replaces the shared ranks list
 * and rebuilds the adapter in setupRecycler.
 */
package com.melvovan.special.fragments.ranks;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.RanksActivity;
import com.melvovan.special.adapter.RankRecyclerViewAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Ranks;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeConsumingFragment extends LoadFragment implements PullRefreshLayout.OnRefreshListener, RanksContract.RanksView {

    /**
     * These defaults apply only when there is no arguments bundle; a gameId of 0 blocks all
     * requests.
     */
    private int sort = 1;
    private long gameId;
    @BindView(R.id.ranks_list)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RanksActivity ranksActivity;
    private RankRecyclerViewAdapter adapter;

    private RanksPresenterImpl presenter = new RanksPresenterImpl(this);
    private List<Ranks> ranks = new ArrayList<>();

    /**
     * True while an initial load is pending; onLoadFailed uses it to decide between showing the
     * failed state and just closing the refresh header.
     */
    private boolean loading = false;
    private int type = 1;

    public static TimeConsumingFragment newInstance(int sort, long gameId, int type) {
        TimeConsumingFragment fragment = new TimeConsumingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_sort", sort);
        bundle.putLong("game_id", gameId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RanksActivity, or this cast throws.
        ranksActivity = (RanksActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sort = bundle.getInt("game_sort", 1);
            type = bundle.getInt("type", 1);
            gameId = bundle.getLong("game_id", 0);
        }
    }

    public void initStateViews() {
        // With gameId 0 or sort 0 nothing is requested and loading is left unchanged.
        if (gameId > 0 && sort > 0) {
            loading = true;
            if (presenter == null) {
                presenter = new RanksPresenterImpl(this);
            }
            presenter.loadRanks(sort, type, gameId);
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        initStateViews();
    }

    public void refreshData() {
        // Nothing tracks a request in flight here, so each pull sends its own refresh request.
        if (gameId > 0 && sort > 0) {
            presenter.refreshRanks(sort, type, gameId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_rank_time_consuming);
        getTitleBarHelper().init();
        // Binding must happen before setupRefresh, which uses refreshLayout and starts a load
        // right away.
        ButterKnife.bind(TimeConsumingFragment.this, view);
        setupRefresh();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads again on each start while attached, for example when the user returns to the
        // screen.
        if (isAdded()) {
            initStateViews();
        }
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(false);
        initStateViews();
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        // Clearing loading sends a failure of this refresh to closing the header with status 1
        // instead of showFailed.
        loading = false;
        refreshData();
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        loading = false;
    }

    @Override
    public void onRanksLoaded(List<Ranks> ranks) {
        // A null or empty list shows the no-data image and text.
        if (ranks != null && ranks.size() > 0) {
            this.ranks.clear();
            this.ranks.addAll(ranks);
            setupRecycler();
        } else {
            showNoDataWithImage(R.drawable.zwph, getString(R.string.no_ranks));
        }
        loading = false;
    }

    @Override
    public void failLoad(String e) {
        onLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        onLoadFailed();
    }

    private void onLoadFailed() {
        // Example: if the first load fails, loading is true and the failed state is shown; a later
        // refresh failure only ends the header animation.
        if (loading) {
            showFailed();
            loading = false;
        } else {
            refreshLayout.finishRefresh(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                }
            });
        }
    }

    private void setupRecycler() {
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(ranksActivity, LinearLayoutManager.VERTICAL, false));

        adapter = new RankRecyclerViewAdapter(ranksActivity, ranks, sort, type);
        adapter.setListener(new IndexClickListener() {
            @Override
            public void onClick(int index) {
                if (ranks != null && ranks.size() != 0) {
                    Ranks rank = ranks.get(index);
                    // Taps on rows with no uid do nothing; otherwise the uid must parse as a long.
                    if (rank == null || UrlStringUtils.hasEmptyValue(new String[]{rank.uid})) {
                        return;
                    }
                    ActivityNavigator.openUserCenter(activity, Long.valueOf(rank.uid));
                }
            }
        });
        //设置适配器
        recyclerView.setAdapter(adapter);
        showContent();
    }

    @Override
    public void onRanksRefreshed(List<Ranks> ranks) {
        // New rows are applied once the header finishes; a null or empty refresh result leaves the
        // current rows in place.
        refreshLayout.finishRefresh(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (ranks != null && ranks.size() > 0) {
                    // Load-more stays off, as nothing loads more; fewer than 10 rows shows the
                    // no-more-data text.
                    if (ranks.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(false);
                    }
                    TimeConsumingFragment.this.ranks.clear();
                    TimeConsumingFragment.this.ranks.addAll(ranks);
                    setupRecycler();
                }
            }
        });

    }
}
