/*
 * Shows judge games in a swipe-to-refresh list, with JudgeGameListPresenter fetching the pages.
 * onCreate sets up the layout and starts the first load with the spinner showing. The presenter
 * then calls back into successLoadGame, successLoadMore, successRefresh or one of the failLoad
 * methods. The games list is shared with the adapter, so each callback edits it in place and then
 * has the adapter redraw. Two flags gate paging: hasMore stops scroll-triggered loads after an
 * empty page, and loadingMore keeps at most one next-page request in flight.
 */
package com.melvovan.special.activities.userjudgegame;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.adapter.JudgeGameAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.JudgeGameEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.RecyclerViewUtils;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UserJudgeGameActivity extends LoadActivity implements JudgeGameContract.JudgeGameView {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe;
    @BindView(R.id.no_data_imageview)
    ImageView emptyView;

    private JudgeGameListPresenter presenter = new JudgeGameListPresenter(this);
    private JudgeGameAdapter adapter;
    /**
     * Handed to the adapter by reference in initRecyclerView, so later edits here must be followed
     * by notifyAdapter to appear.
     */
    private List<JudgeGameEntity> games = new ArrayList<>();
    /**
     * True until a next page comes back empty. A non-empty load more or any successful refresh
     * sets it back to true.
     */
    private boolean hasMore = true;
    private boolean loadingMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_user_judge_game);
        loadSuccess();
        setToolbarTitle();
        setupRefreshListener();
        initViews();
    }

    private void initViews() {
        if (presenter == null) {
            presenter = new JudgeGameListPresenter(this);
        }
        // The spinner is turned on by hand because this load is not started by a swipe; every
        // success or failure callback turns it off.
        swipe.setRefreshing(true);
        requestData();
    }

    private void requestData() {
        presenter.loadGames();
    }

    private void setToolbarTitle() {
        defaultToolBarTextview.setText("裁判任务");
    }

    private void setupRefreshListener() {
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
    }

    private void requestRefresh() {
        presenter.refreshGames();
    }

    private void requestLoadMore() {
        presenter.loadMoreGames();
    }

    @Override
    public void successLoadGame(List<JudgeGameEntity> games) {
        swipe.setRefreshing(false);
        // The adapter and list are set up on the first non-empty page, here or in successRefresh.
        // An empty or null first page shows the empty image and leaves adapter null until then.
        if (games != null && games.size() > 0) {
            this.games.addAll(games);
            initRecyclerView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void successLoadMore(List<JudgeGameEntity> games) {
        loadingMore = false;
        swipe.setRefreshing(false);
        if (games != null && games.size() > 0) {
            hasMore = true;
            if (this.games != null) {
                // Targets the last item that was already there, before the new page is appended;
                // e.g. with 20 items it scrolls to position 19.
                recyclerView.smoothScrollToPosition(this.games.size() - 1);
                this.games.addAll(games);
            }
            notifyAdapter();
        } else {
            // An empty or null page ends paging: scroll-triggered loads stop until a refresh sets
            // hasMore again.
            hasMore = false;
        }
    }

    @Override
    public void successRefresh(List<JudgeGameEntity> games) {
        hasMore = true;
        swipe.setRefreshing(false);
        if (games != null && games.size() > 0) {
            // Replaces rather than appends, since a refresh always asks for page 1.
            this.games.clear();
            this.games.addAll(games);
            emptyView.setVisibility(View.GONE);
            // adapter is still null if every earlier load was empty, so the list is set up here
            // instead.
            if (adapter == null) {
                initRecyclerView();
            } else {
                notifyAdapter();
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        loadingMore = false;
        swipe.setRefreshing(false);
        // The empty image shows only when nothing is listed; a failed page or refresh over
        // existing items leaves them visible.
        if (games == null || games.size() <= 0) {
            showEmptyView();
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadingMore = false;
        swipe.setRefreshing(false);
        // Handled the same way as failLoad(String), here for a reply whose status is not 1.
        if (games == null || games.size() <= 0) {
            showEmptyView();
        }
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new JudgeGameAdapter(this, games);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list is scrolled to its end
                if (hasMore && !loadingMore) {
                    if (RecyclerViewUtils.isAtBottom(recyclerView)) {
                        // Set before the request so further scroll events at the bottom don't send
                        // the same page again; successLoadMore or failLoad clears it.
                        loadingMore = true;
                        requestLoadMore();
                    }
                }
            }
        });
    }

    private void showEmptyView(){
        emptyView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onClick()
    {
        finish();
    }
}
