/*
 * Shows one game's rank list in a pull-to-refresh RecyclerView, using the same layout and
 * presenter flow as TimeConsumingFragment. The arguments give sort, game id and type.
 * initStateViews starts an initial load from onStart and startLoading, and pull-to-refresh calls
 * refreshData, which is answered in onRanksRefreshed. Here onRefresh leaves loading untouched, so
 * a refresh that fails while the first load is still pending shows the failed state. Each success
 * replaces the shared ranks list and rebuilds the adapter.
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

public class TimeFinishedFragments extends LoadFragment implements PullRefreshLayout.OnRefreshListener, RanksContract.RanksView {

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
     * True from initStateViews until an initial load answers; onLoadFailed uses it to choose
     * between showFailed and closing the refresh header.
     */
    private boolean loading = false;
    private int type = 1;

    public static TimeFinishedFragments newInstance(int sort, long gameId, int type) {
        TimeFinishedFragments fragment = new TimeFinishedFragments();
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
            // Type falls back to 2 when the key is absent, though newInstance always stores it;
            // the field's value of 1 applies only when there is no bundle.
            type = bundle.getInt("type", 2);
            gameId = bundle.getLong("game_id", 0);
        }
    }

    public void initStateViews() {
        // With gameId 0 or sort 0 nothing is sent and loading stays unchanged.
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
        // Binding must happen before setupRefresh uses refreshLayout.
        ButterKnife.bind(TimeFinishedFragments.this, view);
        setupRefresh();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The initial load starts here on every start while attached, not in onCreateView.
        if (isAdded()) {
            initStateViews();
        }
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(false);
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        // loading is not cleared here; it turns false only after an initial load answers or fails.
        refreshData();
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
    }

    @Override
    public void onRanksLoaded(List<Ranks> ranks) {
        if (ranks != null && ranks.size() > 0) {
            this.ranks.clear();
            this.ranks.addAll(ranks);
            setupRecycler();
        }else {
            // The no-data text is read through the host activity.
            showNoDataWithImage(R.drawable.zwph,ranksActivity.getString(R.string.no_ranks));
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
        // Example: a first load that fails shows the failed state; once loading is false, a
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
        // New rows are applied once the header finishes; a null or empty refresh result keeps the
        // current rows.
        refreshLayout.finishRefresh(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (ranks != null && ranks.size() > 0) {
                    // Load-more stays off, as nothing loads more; fewer than 10 rows shows the
                    // no-more text.
                    if (ranks.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(false);
                    }
                    TimeFinishedFragments.this.ranks.clear();
                    TimeFinishedFragments.this.ranks.addAll(ranks);
                    setupRecycler();
                }
            }
        });

    }
}
