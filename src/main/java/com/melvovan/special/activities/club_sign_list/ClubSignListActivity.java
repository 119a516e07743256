/*
 * Shows a club's sign-in tasks in a pull-to-refresh, pageable list, fetching them through
 * ClubSignListPresenter and drawing whatever its View callbacks deliver. onCreate reads club_id,
 * sets up the title bar, the refresh layout and the list, then initViews asks for page 1.
 * successLoadList and successRefresh replace the contents of the shared signList, successLoadMore
 * appends to it, and the adapter draws from that same list. The inherited isLoaded flag is set by
 * initViews and cleared by refresh, paging and each list update; it decides whether a failure
 * shows the failed page or only stops the spinners. Tapping a row opens ClubSignActivity, the
 * right title text opens ClubSignDetailActivity, and two EventBus events reload page 1.
 */
package com.melvovan.special.activities.club_sign_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.club_sign.ClubSignActivity;
import com.melvovan.special.activities.club_sign_detail.ClubSignDetailActivity;
import com.melvovan.special.adapter.ClubSignListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubSignListEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.LongStringRecord;
import com.melvovan.special.events.RefreshSignListEvent;
import com.melvovan.special.utils.DisplayUtils2;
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

/**
 * Screen listing a club's sign-in tasks, with pull-to-refresh and paging; the presenter reports
 * back through the View callbacks.
 */
public class ClubSignListActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, ClubSignListContract.View {

    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClubSignListAdapter adapter;
    private Unbinder unbinder;

    private String clubId;
    /**
     * Backs the adapter; it is cleared and refilled in place so the adapter keeps showing this
     * same list object.
     */
    private List<ClubSignListEntity> signList = new ArrayList<>();
    /**
     * Built with this activity as its view; createPresenter hands the same instance to the base
     * class.
     */
    private ClubSignListPresenter presenter = new ClubSignListPresenter(this);
    /**
     * Each stays true while its request is pending, so a second pull of the same kind is closed at
     * once instead of sending a duplicate request.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    @Override
    public void reLoad() {
        // After the base reload, fetch page 1 again as a first load.
        super.reLoad();
        initViews();
    }

    private void initViews() {
        //页面加载, 刷新,分页变量控制
        isLoaded = true;
        if (presenter == null)
            presenter = new ClubSignListPresenter(this);
        // The presenter resets its page counter to 1 before sending.
        presenter.loadFirstPage(clubId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the two @Subscribe methods to get events; undone in onDestroy.
        EventBus.getDefault().register(this);
        setCustomView(R.layout.activity_club_sign_list);
        // Must run before initRefreshLayout and initRecyclerView, which use the bound fields.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            clubId = intent.getStringExtra("club_id");
        }
        initTitleBar();
        initRefreshLayout();
        initRecyclerView();
        // Runs last, so the adapter and listeners exist before any result comes back.
        initViews();
    }

    private void initTitleBar() {
        divider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText("打卡签到");
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("签到记录");
        rightText.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    private void initRecyclerView() {
        // Builds the list only once, so repeat calls add no second divider or header.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context)
                    .setHeight(4)
                    .setColorResource(R.color.windowBackground)
                    .setPadding(0)
                    .setShowLastDivider(true));
            recyclerViewMessageList.setHasFixedSize(true);
            // An 8 dp header view in the window background color sets the first row apart from the
            // title bar.
            View view = new View(context);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F)));
            adapter = new ClubSignListAdapter(signList);
            adapter.addHeaderView(view);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    private void initRefreshLayout() {
        // Paging starts only when the user pulls up, not when the list scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing isLoaded sends a failure of this request down the spinner-only path.
                isLoaded = false;
                if (!isRefreshing) {
                    isRefreshing = true;
                    presenter.refreshPage(clubId);
                } else {
                    // A refresh is already pending; its result will clear isRefreshing and finish
                    // the animation.
                    ClubSignListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoaded = false;
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    presenter.loadNextPage(clubId);
                } else {
                    ClubSignListActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops events reaching the activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void successLoadList(List<ClubSignListEntity> signTasks) {//该页面加载数据
        // refreshLayout is null once the binding's unbind has run, so a response that arrives
        // later is reported as a failure rather than touching views.
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (signTasks == null || signTasks.size() <= 0) {
                loadEmpty(R.drawable.qiandao, context.getString(R.string.no_sign_tasks));
                refreshLayout.setNoMoreData(true);
            } else {
                // A page holds 10 rows: 7 rows means this is the last page and pull-up is
                // disabled, while exactly 10 leaves it enabled, and an empty next page then
                // disables it.
                if (signTasks.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // true replaces the current rows with this first page.
                updateSignList(signTasks, true);
            }
        }
    }

    @Override
    public void successRefresh(List<ClubSignListEntity> signTasks) {//刷新没有数据填充则显示无数据
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (signTasks == null || signTasks.size() <= 0) {
                loadEmpty(R.drawable.qiandao, context.getString(R.string.no_sign_tasks));
                refreshLayout.setNoMoreData(true);
            } else {
                if (signTasks.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                updateSignList(signTasks, true);
            }
            // Cleared and finished even on an empty result, so the next pull can start a new
            // refresh.
            isRefreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void successLoadMore(List<ClubSignListEntity> signTasks) {//分页填充数据
        if (refreshLayout == null) {
            loadFailed();
        } else {
            // An empty page only turns off paging and leaves the rows shown.
            if (signTasks == null || signTasks.size() <= 0) {
                refreshLayout.setNoMoreData(true);
            } else {
                if (signTasks.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // false appends, e.g. 10 rows shown plus a page of 4 gives 14.
                updateSignList(signTasks, false);
            }
            isLoadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Modifies signList in place, then redraws the list and marks the load done.
     */
    private void updateSignList(List<ClubSignListEntity> signTasks, boolean needClear) {
        if (signList == null)
            signList = new ArrayList<>();
        if (needClear)
            signList.clear();
        signList.addAll(signTasks);
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Redraws every row, since the list may have been wholly replaced.
        adapter.notifyDataSetChanged();
        // Any later failure is then treated as a refresh or paging failure, not a failed first
        // load.
        isLoaded = false;
        loadSuccess();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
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
     * Both failLoad overloads end here after the base handling.
     */
    private void handleLoadFailure() {
        if (isLoaded) {
            loadFailed();
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            if (refreshLayout != null) {
                // Both animations are finished because the failure does not say which request it
                // came from.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used as an index into signList.
        ClubSignListEntity signTask = signList.get(position);
        Intent intent = new Intent(context, ClubSignActivity.class);
        // A value of 1 sends where and when the user signed in today; a value of 0 sends the
        // window, coordinates and range needed to sign; any other value sends only the shared
        // extras below.
        if (signTask.signin_in_today == 1) {
            intent.putExtra("signin_location", signTask.signin_location);
            intent.putExtra("signin_time", signTask.signin_time);
        } else if (signTask.signin_in_today == 0) {
            intent.putExtra("signin_start_time", signTask.signin_start);
            intent.putExtra("signin_normal_time", signTask.signin_normal);
            intent.putExtra("signin_lat", signTask.signin_latitude);
            intent.putExtra("signin_lng", signTask.signin_longitude);
            intent.putExtra("signin_range", signTask.signin_range);
            intent.putExtra("member_id", signTask.member_id);
            intent.putExtra("match_info_id", signTask.match_info_id);
            intent.putExtra("address", signTask.address);
        }
        // Sent as a boolean that is true only when signin_in_today is 1.
        intent.putExtra("signin_status", signTask.signin_in_today == 1);
        intent.putExtra("signin_id", signTask.signin_id);
        intent.putExtra("signin_name", "" + signTask.address);//这里填写签到地址
        startActivity(intent);
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                //跳转到签到历史
                Intent intent = new Intent(context, ClubSignDetailActivity.class);
                // Concatenating with an empty string passes club_id as a String extra.
                intent.putExtra("club_id", "" + clubId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Both events reload page 1 through initViews, so a failure of that reload shows the failed
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongStringRecord event) {
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshSignListEvent event) {
        initViews();
    }
}
