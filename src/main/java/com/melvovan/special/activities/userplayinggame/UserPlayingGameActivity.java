/*
 * Lists playing games in a PullRefreshLayout with pull-down refresh and pull-up load more, with
 * PlayingGameListPresenter fetching the pages. The first load runs from onCreate and from reLoad.
 * Pulls reach the presenter through onRefresh and onLoadMore, each guarded by its own in-progress
 * flag. Results come back through the PlayingGameView callbacks, which edit the games list the
 * adapter shares and then redraw. The isLoaded flag decides whether a failure shows an error page
 * or only ends the pull animation. Tapping a playable game stores it in GameState and opens
 * GamePlayingActivity.
 */
package com.melvovan.special.activities.userplayinggame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.gameplaying.GamePlayingActivity;
import com.melvovan.special.adapter.PlayingGameAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.PlayingGameEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.GameState;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UserPlayingGameActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, PlayingGameContract.PlayingGameView {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.GameListRefreshLayout)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.GameListRecyclerView)
    RecyclerView recyclerView;

    /**
     * Shared by reference with PlayingGameAdapter, so changes here need notifyAdapter to appear.
     */
    private List<PlayingGameEntity> games = new ArrayList<>();

    private PlayingGameListPresenter presenter = new PlayingGameListPresenter(this);
    private PlayingGameAdapter adapter;

    /**
     * Stop a second pull of the same kind from sending another request while one is pending; each
     * is cleared when its reply is handled or fails.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_user_game_playing_list);
        setToolbarTitle();
        setupRefreshLayout();
        initViews();
    }

    private void initViews() {
        // Marks a first load, so a failure from it shows the error page through handleLoadFailed.
        isLoaded = true;
        if (presenter == null) {
            presenter = new PlayingGameListPresenter(this);
        }
        requestData();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    private void requestData() {
        presenter.loadGames();
    }

    private void setToolbarTitle() {
        defaultToolBarTextview.setText("正在玩的");
    }

    private void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Both pull directions start enabled; successLoadGame may turn load more off again.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // A pull is not a first load, so a failure from it only resets the layout.
        isLoaded = false;
        if (!isRefreshing) {
            isRefreshing = true;
            presenter.refreshGames();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        isLoaded = false;
        if (!isLoadingMore) {
            isLoadingMore = true;
            presenter.loadMoreGames();
        }
    }

    @Override
    public void successLoadGame(List<PlayingGameEntity> games) {
        if (games != null && games.size() > 0) {
            this.games.addAll(games);
            initRecyclerView();
            // A page shorter than 10 items is treated as the last one. For example, 7 items turns
            // load more off with the no_more_data text, while 10 leaves it on.
            if (games.size() < 10) {
                refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
            } else {
                refreshLayout.setOnLoadMore(true);
            }
        } else {
            loadEmpty();
        }
        // Cleared once the first load succeeds, including when the result is empty.
        isLoaded = false;
    }

    @Override
    public void successLoadMore(List<PlayingGameEntity> games) {
        // The list is changed only inside the finish listener. The first argument is 0 on the
        // success paths and 1 in handleLoadFailed.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (games != null && games.size() > 0) {
                    if (UserPlayingGameActivity.this.games != null) {
                        recyclerView.smoothScrollBy(0, 100);
                        UserPlayingGameActivity.this.games.addAll(games);
                    }
                    notifyAdapter();
                    if (games.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    // An empty or null page turns load more off. A refresh of 10 or more items, or
                    // a failed pull, turns it back on.
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void successRefresh(List<PlayingGameEntity> games) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // An empty or null refresh keeps the current list and only clears isRefreshing.
                if (games != null && games.size() > 0) {
                    if (games.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    UserPlayingGameActivity.this.games.clear();
                    UserPlayingGameActivity.this.games.addAll(games);
                    notifyAdapter();
                }
                isRefreshing = false;
            }
        });
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailed();
    }

    // A failed first load shows the error page; a failed pull only resets the refresh layout.
    private void handleLoadFailed() {
        if (isLoaded) {
            loadFailed(getString(R.string.load_failed_error));
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            // Load more is re-enabled on this path, even if an earlier short page had turned it
            // off.
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PlayingGameAdapter(games);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        // The width matches the parent; the height is then set to 8 px for a spacer
        // above the first item.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.height = 8;
        View view = new View(this);
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.windowBackground));
        adapter.addHeaderView(view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position > -1) {
                    PlayingGameEntity game = games.get(position);
                    // States 3 and 2 each block opening with their own toast; any other value
                    // opens the game.
                    if (game.states == 3) {
                        ToastUtils.showTextToast(UserPlayingGameActivity.this,getString(R.string.game_have_off_line));
                    } else if(game.states == 2){
                        ToastUtils.showTextToast(UserPlayingGameActivity.this,getString(R.string.game_is_mainaining));
                    } else {
                        // game_id is copied into id before the entity is stored. The shared
                        // GameState then gets its id, mode, entity, round and level set before
                        // GamePlayingActivity starts.
                        game.id = game.game_id;
                        GameState.getInstance().setGameId(game.game_id);
                        GameState.getInstance().setMode(game.type);
                        GameState.getInstance().setBaseEntity(game);
                        GameState.getInstance().setRound(-5);
                        GameState.getInstance().setLevel(-1);
                        startActivity(new Intent(UserPlayingGameActivity.this, GamePlayingActivity.class));
                    }
                }
            }
        });
        // Reached only once the adapter exists, which happens on the first non-empty load.
        loadSuccess();
    }
}
