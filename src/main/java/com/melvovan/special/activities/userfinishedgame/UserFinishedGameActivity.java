/*
 * Shows the user's finished games in a pull-to-refresh list that UserFinishedGamePresenter fills
 * page by page, with 10 rows taken as a full page. onCreate sets up the toolbar and the refresh
 * layout, then asks for the first page. The presenter answers through successLoadGame,
 * successRefresh, successLoadMore or failLoad. All of these write into the one entities list that
 * the adapter wraps, so each change only needs notifyDataSetChanged. The isLoaded flag tells the
 * first load apart from pull gestures: a failure on the first load shows a full-page error, while
 * a failure during a gesture only ends the gesture. Tapping a row fills GameState and opens
 * GamePlayingActivity.
 */
package com.melvovan.special.activities.userfinishedgame;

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
import com.melvovan.special.adapter.FinishedGameAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.FinishedGameEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.GameState;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UserFinishedGameActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, UserFinishedGameContract.View {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.GameListRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.GameListRefreshLayout)
    PullRefreshLayout refreshLayout;

    /**
     * The presenter is built when the field is initialized, with this activity as its view, so
     * createPresenter can return it.
     */
    private UserFinishedGamePresenter presenter = new UserFinishedGamePresenter(this);
    /**
     * This is the one backing list for the adapter: appends, clears and adds change it in place
     * and are never replaced by a new list.
     */
    private List<FinishedGameEntity> entities = new ArrayList<>();
    /**
     * Stays null until the first non-empty page creates it, so refreshAdapter does nothing before
     * then.
     */
    private FinishedGameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_user_game_playing_list);
        initToolbar();
        initRefresh();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands this same presenter to LoadActivity as its Releasable.
        return presenter;
    }

    private void initViews() {
        // Set true before the first request so that a failure is handled by the full-page
        // loadFailed branch of showLoadError.
        isLoaded = true;
        if (presenter == null) {
            presenter = new UserFinishedGamePresenter(this);
        }
        requestFirstPage();
    }

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // Turns on both pull-down refresh and pull-up load-more; the success handlers later turn
        // load-more off when a page comes back short.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }


    /**
     * 请求第一页数据
     */
    private void requestFirstPage() {
        presenter.loadFirstPage();
    }

    private void initToolbar() {
        defaultToolBarTextview.setText("已完成的");
    }


    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Marks this as a gesture load, so a failure finishes the refresh layout instead of
        // showing a full-page error.
        isLoaded = false;
        presenter.refresh();
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        isLoaded = false;
        presenter.loadNextPage();
    }


    @Override
    public void successLoadGame(List<FinishedGameEntity> entity) {
        // An empty or null first page shows the empty state through loadEmpty, and the list,
        // adapter and header are never created.
        if (entity != null && entity.size() > 0) {
            entities.addAll(entity);
            initRecyclerView();
            // A page under 10 rows is taken as the last one. For example, 7 rows turns load-more
            // off with the no_more_data label, while exactly 10 leaves it on.
            if (entity.size() < 10) {
                refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
            } else {
                refreshLayout.setOnLoadMore(true);
            }
        } else {
            loadEmpty();
        }
        // After the first response, any later failure goes through the refresh-layout branch of
        // showLoadError.
        isLoaded = false;
    }


    @Override
    public void successLoadMore(final List<FinishedGameEntity> entity) {
        // 0: the load finished successfully
        refreshLayout.refreshFinish(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                // New rows are applied only after the finish animation's callback, so the list
                // does not change while the footer is still closing.
                if (entity != null && entity.size() > 0) {
                    if (entities != null) {
                        recyclerView.smoothScrollBy(0, 200);
                        entities.addAll(entity);
                    }
                    refreshAdapter();
                    if (entity.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    // An empty next page marks the end of the list.
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void successRefresh(final List<FinishedGameEntity> entity) {
        refreshLayout.refreshFinish(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                // An empty or null refresh result leaves the rows already shown in place.
                if (entity != null && entity.size() > 0) {
                    if (entity.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    // The list is cleared and refilled in place rather than replaced, so the
                    // adapter built on it still sees the new rows.
                    entities.clear();
                    entities.addAll(entity);
                    refreshAdapter();
                }
            }
        });
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        showLoadError();
    }

    @Override
    public void failLoad(Result data) {
        super.failLoad(data);
        showLoadError();
    }

    private void showLoadError() {
        // True only for the first load. That case shows the full-page error once and resets the
        // flag; gesture failures fall to the else branch.
        if (isLoaded) {
            loadFailed(getString(R.string.load_failed_error));
            isLoaded = false;
        } else {
            // 1: the load finished with an error
            refreshLayout.refreshFinish(1, new PullRefreshLayout.OnRefreshFinishListener() {
                @Override
                public void onFinish() {
                    if (entities != null && entities.size() <= 0) {
                    }
                }
            });
        }
    }


    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        // A new adapter and header are created here; this is called only from successLoadGame,
        // once the first page has data.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FinishedGameAdapter(entities);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        RecyclerView.LayoutParams pa = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Adds an 8-pixel spacer view in the window background colour as the adapter header, above
        // the first game row.
        pa.height = 8;
        View headView = new View(this);
        headView.setLayoutParams(pa);
        headView.setBackgroundColor(ContextCompat.getColor(this, R.color.windowBackground));
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position > -1) {
                    // The click position indexes straight into entities.
                    FinishedGameEntity entity = entities.get(position);
                    // A states value of 3 shows the game_have_off_line toast and 2 shows
                    // game_is_mainaining; any other value opens the game.
                    if (entity.states == 3) {
                        ToastUtils.showTextToast(UserFinishedGameActivity.this, getString(R.string.game_have_off_line));
                    } else if (entity.states == 2) {
                        ToastUtils.showTextToast(UserFinishedGameActivity.this, getString(R.string.game_is_mainaining));
                    } else {
                        // The id is set from game_id before the entity is stored in the GameState
                        // singleton. The round is reset to 0 and the level is taken from
                        // record_id, and only then is GamePlayingActivity started.
                        entity.id = entity.game_id;
                        GameState.getInstance().setGameId(entity.game_id);
                        GameState.getInstance().setMode(entity.type);
                        GameState.getInstance().setBaseEntity(entity);
                        GameState.getInstance().setRound(0);
                        GameState.getInstance().setLevel(entity.record_id);
                        startActivity(new Intent(UserFinishedGameActivity.this, GamePlayingActivity.class));
                    }
                }
            }
        });
        // Called once the list is built, after the first page has arrived.
        loadSuccess();
    }
}
