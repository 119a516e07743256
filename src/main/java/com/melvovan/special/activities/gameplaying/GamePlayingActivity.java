/*
 * Shows the points of the game in progress as a three-column grid and opens a point's task screen.
 * On creation it reads the game id and title from the GameState singleton and asks the presenter
 * to download the game record. The first successful download fills the shared points list and
 * builds the adapter. Later GamePointTaskStateChanged events trigger a reload that refreshes the
 * same list in place and may open the next point automatically. GameState holds the record, the
 * chosen point index and the flags this screen reads and writes.
 */
package com.melvovan.special.activities.gameplaying;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.PointTaskActivity;
import com.melvovan.special.activities.gamedetail.GameDetailActivity;
import com.melvovan.special.activities.gameover.GameOverActivity;
import com.melvovan.special.adapter.PointListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.GamePointTaskStateChanged;
import com.melvovan.special.entity.eventbus.PlayAgain;
import com.melvovan.special.entity.greendao.BaseEntity;
import com.melvovan.special.entity.response.GameRecord;
import com.melvovan.special.entity.response.Point;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.location.GameState;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamePlayingActivity extends LoadActivity implements GamePlayingContract.GamePlayingView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_game_over_time)
    TextView tvGameOverTime;
    @BindView(R.id.rl_look_game_over_reward)
    RelativeLayout rlLookGameOverReward;

    private PointListAdapter adapter;
    private GameRecord gameRecord;
    /**
     * Shared with PointListAdapter by reference; record updates clear and refill this list in
     * place rather than replacing it, so the adapter always shows the current points.
     */
    private ArrayList<Point> points = new ArrayList<>();
    /**
     * Created with this activity as its view and handed to the base class through createPresenter.
     */
    private GamePlayingPresenterImpl presenter = new GamePlayingPresenterImpl(this);

    private String gameTitle = "";
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView defaultToolBarImageViewOther;

    /**
     * Stays 0 in this class and is sent as team_id with every record request.
     */
    private int teamId = 0;
    private long gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_game_playing);
        loadSuccess();
        // Registered before the first request so task-state and play-again events reach this
        // screen; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        defaultToolBarImageViewOther.setVisibility(View.VISIBLE);
        ImageLoader.displayResource(R.drawable.gd, defaultToolBarImageViewOther);
        // initViews must run before loadRecord because it sets gameId, which the request sends.
        initViews();
        loadRecord();
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadRecord();
    }

    private void initViews() {
        gameId = GameState.getInstance().getGameId();
        BaseEntity baseEntity = GameState.getInstance().getBaseEntity();
        // Title falls back from title to name to a fixed text; if GameState has no entity, the
        // title stays the empty string.
        if (baseEntity != null) {
            if (!TextUtils.isEmpty(baseEntity.title)) {
                gameTitle = baseEntity.title;
            } else if (!TextUtils.isEmpty(baseEntity.name)) {
                gameTitle = baseEntity.name;
            } else {
                gameTitle = "定向探秘";
            }
        }
        defaultToolBarTextview.setText(gameTitle);
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        loadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadFailed();
    }

    /**
     * 拉取游戏记录
     */
    private void loadRecord() {
        // Re-creates the presenter if it is null, so a retry through reLoad still has one to call.
        if (presenter == null)
            presenter = new GamePlayingPresenterImpl(this);
        // The level is passed as the third argument, which the presenter sends as record_id only
        // when it is 0 or more.
        presenter.downloadRecord(gameId, teamId, GameState.getInstance().getLevel());
    }

    private void initRecyclerView() {
        // Three points per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PointListAdapter(this, points);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new IndexClickListener() {
            @Override
            public void onClick(int index) {
                // Ignores invalid indexes and rapid repeat taps; the index is stored in GameState
                // before the task screen starts, since the intent carries no extras.
                if (index > -1 && !ViewHelper.isRapidClick()) {
                    GameState.getInstance().setPointIndex(index);
                    Point point = points.get(index);

                    // Status 3 marks a locked point, as set by updateGameState, so only a toast is
                    // shown.
                    if (point.status == 3) {
                        ToastUtils.showTextToast(GamePlayingActivity.this, getString(R.string.not_deblock));
                    } else {
                        Intent intent = new Intent(GamePlayingActivity.this, PointTaskActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * 监听点任务状态变化EventBus
     *
     * @param event GamePointTaskStateChanged Class
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GamePointTaskStateChanged event) {
        reloadRecord();
    }

    /**
     * 监听再来一局EventBus
     *
     * @param event PlayAgain Class
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayAgain event) {
        finish();
    }

    @Override
    public void successReloadRecord(GameRecord t) {
        loadSuccess();
        // Nothing is updated unless the record, its detail and its point list are all present,
        // though the loading state is still cleared.
        if (t != null && t.game_detail != null && t.game_detail.point_list != null) {
            GameState.getInstance().setGameRecord(t);
            gameRecord = t;
            points.clear();
            points.addAll(t.game_detail.point_list);

            // Statuses must be rewritten before adapter.refresh so the grid shows the locked and
            // current points; refresh reuses the adapter built in successDownLoadRecord.
            updateGameState();

            adapter.refresh();

            openCurrentPoint();
        }
    }

    /**
     * 自动打开当前点（或下一个点）的任务
     */
    private void openCurrentPoint() {
        // Runs only while the flag set false by updateGameState for an unfinished game is off. If
        // the music flag is on, the stored index moves forward one: a stored index of 1 opens
        // point 2 and stores 2.
        if (!GameState.getInstance().isVibrateOn()) {
            int pointIndex = GameState.getInstance().getPointIndex();
            if (GameState.getInstance().isMusicOn()) {
                pointIndex++;
            }
            GameState.getInstance().setPointIndex(pointIndex);
            Point point = points.get(pointIndex);

            if (point.status == 3) {
                ToastUtils.showTextToast(GamePlayingActivity.this, getString(R.string.not_deblock));
            } else {
                startActivity(new Intent(this, PointTaskActivity.class));
            }

        }
    }


    private void reloadRecord() {
        // Shows the loading state first; the result arrives in successReloadRecord or one of the
        // failLoad methods.
        loading();
        presenter.reloadRecord(gameId, teamId, GameState.getInstance().getLevel());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.default_tool_bar_imageView_right, R.id.default_tool_bar_imageview_back, R.id.tv_look_game_over_reward})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_tool_bar_imageView_right:
                Intent gameDetail = new Intent(this, GameDetailActivity.class);
                gameDetail.putExtra("from_where", 101);
                // The detail screen is opened for a result so onActivityResult can react to how it
                // closes.
                startActivityForResult(gameDetail, 123);
                break;
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;

            case R.id.tv_look_game_over_reward:
                startActivity(new Intent(this, GameOverActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen opened with request 123 returns result 321, this screen closes as
        // well.
        if (requestCode == 123 && resultCode == 321)
            finish();
    }

    @Override
    public void successDownLoadRecord(GameRecord t) {
        loadSuccess();

        // Runs after the first download and after each reLoad retry; every call builds a new
        // adapter over the refilled list.
        if (t != null && t.game_detail != null && t.game_detail.point_list != null) {
            GameState.getInstance().setGameRecord(t);
            gameRecord = t;
            points.clear();
            points.addAll(t.game_detail.point_list);

            updateGameState();
            initRecyclerView();
        }
    }

    private void updateGameState() {
        // A record with play_statu 2 shows the time between start_time and last_task_ftime and
        // sets the flag that stops openCurrentPoint from opening tasks.
        if (gameRecord != null && gameRecord.play_statu == 2) {
            tvGameOverTime.setVisibility(View.VISIBLE);
            tvGameOverTime.setText(String.format(getString(R.string.game_over_time),
                    DateUtils.formatTimeDiff(gameRecord.last_task_ftime, gameRecord.start_time)));
            GameState.getInstance().setVibrateOn(true);
        } else {
            GameState.getInstance().setVibrateOn(false);
        }

        //第一个状态为0的点置为2，其后的点全部置为3
        int temp = -1;
        // Example: statuses [1, 1, 0, 0, 1] become [1, 1, 2, 3, 3]; if no point has status 0,
        // nothing changes.
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).status == 0) {
                temp = i;
                break;
            }
        }
        if (temp != -1) {
            points.get(temp).status = 2;
            for (int i = temp + 1; i < points.size(); i++) {
                points.get(i).status = 3;
            }
        }
    }

}
