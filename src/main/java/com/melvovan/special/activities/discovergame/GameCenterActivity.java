/*
 * Shows the game-center screen, a vertical game list with pull-to-refresh and load-more, backed by
 * DiscoverGamePresenter. On create it asks for page 1. Refresh and load-more each go through the
 * presenter, guarded by a flag, so a second pull of the same kind sends nothing while one is
 * pending. Each success callback first finishes the pull animation, then in its finish listener
 * replaces or extends gameList and decides whether more pages exist: a page under 10 items ends
 * paging. Tapping an item launches the WeChat mini program that item names.
 */
package com.melvovan.special.activities.discovergame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.GameCenterAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.DiscoverGameEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class GameCenterActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, DiscoverGameContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_message_list)
    PullRefreshLayout refreshLayout;
    /**
     * Built during construction with this activity as its view; createPresenter hands this same
     * instance to the base class.
     */
    private DiscoverGamePresenter presenter = new DiscoverGamePresenter(this);
    /**
     * Filled in place by the success callbacks and then pushed to the adapter through updateList.
     */
    private List<DiscoverGameEntity> gameList = new ArrayList<>();
    private GameCenterAdapter adapter;
    /**
     * Set by initViews and cleared by any pull; while true, a failure switches the whole screen to
     * the load-failed state.
     */
    private boolean first_load = false;
    /**
     * Set when a refresh is sent and cleared by successRefresh or failLoad.
     */
    private boolean refreshing = false;
    /**
     * Set when a load-more is sent and cleared by successLoadMore or failLoad.
     */
    private boolean loadmore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_game_center);
        initRecyclerView();
        Intent it = getIntent();
        if (it != null && it.getExtras() != null) {

        }
        initRefreshLayout();
        initViews();
    }
    /**
     * Shared by onCreate and reLoad, so a retry after a failed first load again counts as a first
     * load and asks for page 1.
     */
    private void initViews() {
        first_load = true;
        if (presenter == null) {
            presenter = new DiscoverGamePresenter(this);
        }
        presenter.loadFirstPage();
    }
    private void initRecyclerView() {
        titleText.setText("游戏中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this).setDividerHeight(20));
    }
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    /**
     * After the base class handles the retry, restarts from page 1.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }



    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        if(first_load){
            loadFailed();
        } else {
            refreshing = false;
            loadmore = false;
            if (refreshLayout != null) {
                enableLoadMore();
            }
        }
    }


    /**
     * Same handling for transport failures, which arrive as a message string instead of a Result.
     */
    @Override
    public void failLoad(String result) {
        super.failLoad(result);
        if(first_load){
            loadFailed();
        } else {
            refreshing = false;
            loadmore = false;
            if (refreshLayout != null) {
                enableLoadMore();
            }
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void onRefresh(PullRefreshLayout pullFreshLayout) {
        first_load = false;
        if(!refreshing){
            refreshing = true;
            if (presenter == null) {
                presenter = new DiscoverGamePresenter(this);
            }presenter.refreshData();
        } else {
            enableLoadMore();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullFreshLayout) {
        first_load = false;
        if(!loadmore){
            loadmore = true;
            if (presenter == null) {
                presenter = new DiscoverGamePresenter(this);
            }presenter.loadMoreData();
        } else {
            enableLoadMore();
        }
    }
    private void enableLoadMore() {
        // Finishes the pull animation at once and turns load-more back on only after it has
        // finished.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                refreshLayout.setOnLoadMore(true);
            }
        });
    }

    @Override
    public void successLoad(List<DiscoverGameEntity> data) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if(SignRegionPicker.isEmpty(data)){
                    loadEmpty(R.drawable.zwqdjl,getString(R.string.no_games));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    return;
                }
                // fewer than a full page of 10 means there is nothing more to load
                if (data.size() < 10) {
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                } else {
                    refreshLayout.setOnLoadMore(true);
                }
                // Page 1 replaces whatever was shown before.
                gameList.clear();
                gameList.addAll(data);
                updateList();
            }
        });
    }
    private void updateList() {
        // The adapter is built on the first update that has data, with an 8dp header strip in the
        // window background colour; later updates only notify it.
        if (adapter == null) {
            adapter = new GameCenterAdapter(gameList);
            View view = new View(context);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8f)));
            adapter.addHeaderView(view);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps on an empty list or a negative position do nothing.
                    if (SignRegionPicker.isEmpty(gameList) || position <= -1) {
                        return;
                    }
                    DiscoverGameEntity dge = gameList.get(position);

                    String smallID = dge.mini_program_id;
                    // An item without a mini program id is only logged. Otherwise a WeChat API
                    // handle is created on each tap and asked to open that mini program at the
                    // item's page path.
                    if(UrlStringUtils.hasEmptyValue(new String[]{smallID})){
                        LogUtils.log(" small_program_id is null");
                    } else {
                        LogUtils.log(" small_program_id is "+smallID);
                        IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = smallID;// 小程序原始id
                        req.path = dge.url;// 小程序页面路径
                        req.miniprogramType = 1;//小程序版本类型
                        api.sendReq(req);
                    }

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs after every update, whether the adapter was just built or only notified.
        loadSuccess();
    }
    @Override
    public void successRefresh(List<DiscoverGameEntity> data) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if(!SignRegionPicker.isEmpty(data)){
                    if (data.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                    gameList.clear();
                    gameList.addAll(data);
                    updateList();
                } else {
                    loadEmpty(R.drawable.zwqdjl,getString(R.string.no_games));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
        // Cleared right away, not in the finish listener, so the next refresh can be sent as soon
        // as this callback returns.
        refreshing = false;
    }
    @Override
    public void successLoadMore(List<DiscoverGameEntity> data) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if(!SignRegionPicker.isEmpty(data)){
                    if (data.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                    gameList.addAll(data);
                    updateList();
                } else {
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
        // Cleared right away, so the next load-more can be sent while the animation is still
        // finishing.
        loadmore = false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
