/*
 * Shows one game's rank list in a pull-to-refresh RecyclerView, and loads it only when the
 * lazy-load base calls startLoading or initStateViews. The sort, game id and type come from the
 * arguments that newInstance stores. loadData and loadMore pass them to RanksPresenterImpl, which
 * answers through onRanksLoaded, onRanksRefreshed or failLoad. The loading flag marks an initial
 * load so that its failure shows the failed state, and requesting blocks a second refresh until
 * the current one ends. Both paths copy rows into the one ranks list that the adapter reads.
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

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.activities.RanksActivity;
import com.melvovan.special.adapter.RankRecyclerViewAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Ranks;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.List;

public class RanksFragments extends LazyLoadFragment implements PullRefreshLayout.OnRefreshListener, RanksContract.RanksView {

    /**
     * These defaults hold when no arguments were set; sort must stay above zero for any request to
     * go out.
     */
    private int sort = 1, type = 1;
    /**
     * Stays 0 without arguments, and 0 blocks every request in loadData and loadMore.
     */
    private long gameId;
    @BindView(R.id.ranks_list)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * True only while an initial load is pending; onLoadFailed uses it to choose between the
     * failed state and closing the refresh header.
     */
    private boolean loading;

    private RanksActivity ranksActivity;
    private RankRecyclerViewAdapter adapter;

    private RanksPresenterImpl presenter = new RanksPresenterImpl(this);
    private List<Ranks> ranks = new ArrayList<>();
    /**
     * Keeps loadMore from starting overlapping refreshes; cleared in onRanksRefreshed's finish
     * callback or in onLoadFailed.
     */
    private boolean requesting = false;

    /**
     * The bundle keys here must match the ones read in onCreate.
     */
    public static RanksFragments newInstance(int sort, long gameId, int type) {
        RanksFragments fragment = new RanksFragments();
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
        // The host must be a RanksActivity, or this cast throws ClassCastException.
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

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(false);
    }

    /**
     * Starts the initial load; with gameId 0 or sort 0 nothing is requested and loading stays
     * unchanged. The presenter is rebuilt when it is null.
     */
    public void loadData() {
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
        loadData();
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        // Clearing loading first sends a failure of this refresh to finishRefresh instead of
        // showFailed.
        loading = false;
        loadMore();
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        loading = false;
    }

    /**
     * Issues a refresh rather than fetching another page; while requesting is true, further pulls
     * are ignored.
     */
    public void loadMore() {
        if (gameId > 0 && sort > 0 && !requesting) {
            requesting = true;
            presenter.refreshRanks(sort, type, gameId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_rank_fragments);
        getTitleBarHelper().init();
        setupRefresh();
        return view;
    }

    @Override
    public void onRanksLoaded(List<Ranks> ranks) {
        // A null or empty list shows the no-data image and text instead of the rows.
        if (ranks != null && ranks.size() > 0) {
            this.ranks.clear();
            this.ranks.addAll(ranks);
            refreshAdapter();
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
        // Example: a pull-to-refresh sets loading to false, so its failure clears requesting and
        // closes the header with status 1 rather than replacing the screen.
        if (loading) {
            showFailed();
            loading = false;
        } else {
            requesting = false;
            refreshLayout.finishRefresh(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                }
            });
        }
    }

    private void refreshAdapter() {
        // The layout manager and adapter are built once around the shared ranks list; later calls
        // only tell the adapter the list changed.
        if (adapter == null) {
            //设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(ranksActivity, LinearLayoutManager.VERTICAL, false));
            adapter = new RankRecyclerViewAdapter(ranksActivity, ranks, sort, type);
            adapter.setListener(new IndexClickListener() {
                @Override
                public void onClick(int index) {
                    if (ranks != null && ranks.size() != 0) {
                        Ranks rank = ranks.get(index);
                        // Taps on rows with no uid do nothing; otherwise the uid must parse as a
                        // long for Long.valueOf to succeed.
                        if (rank == null || UrlStringUtils.hasEmptyValue(new String[]{rank.uid})) {
                            return;
                        }
                        ActivityNavigator.openUserCenter(activity, Long.valueOf(rank.uid));
                    }
                }
            });
            //设置适配器
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        showContent();
    }

    @Override
    public void onRanksRefreshed(List<Ranks> ranks) {
        // New rows are applied only after the refresh header finishes; a null or empty result
        // keeps the old rows but still clears requesting.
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
                    RanksFragments.this.ranks.clear();
                    RanksFragments.this.ranks.addAll(ranks);
                    refreshAdapter();
                }
                requesting = false;
            }
        });

    }

    @Override
    public void initStateViews() {
        // Loads only while the fragment is attached to its activity.
        if (isAdded()) {
            loadData();
        }
    }
}
