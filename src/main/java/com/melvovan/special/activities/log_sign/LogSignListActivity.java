/*
 * Shows a school's sign-in tasks in a pull-to-refresh list and opens the matching screen when a
 * task is tapped. onCreate reads the school id, sets up the title, the refresh layout and the
 * adapter, then asks LogSignListPresenter for page one. The presenter answers through the
 * LogSignContract.View callbacks, which fill the entities list the adapter displays. The
 * isRefreshing and isLoadingMore flags allow one pending refresh and one pending load-more at a
 * time. isLoaded tells the failure handler whether a first-page load or a pull gesture failed, and
 * EventBus events reload page one.
 */
package com.melvovan.special.activities.log_sign;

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
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.change_sign_zone.ChangeSignZoneActivity;
import com.melvovan.special.activities.student_log_sign.StudentLogSignActivity;
import com.melvovan.special.adapter.LogSignListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StudentLogSignResult;
import com.melvovan.special.entity.response.LogSignEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.SignListRefreshEvent;
import com.melvovan.special.events.SignListUpdateEvent;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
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

public class LogSignListActivity extends LoadActivity implements BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener, LogSignContract.View {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * List handed to the adapter. addEntities clears it or appends to this same instance, then
     * notifies the adapter.
     */
    private List<LogSignEntity> entities = new ArrayList<>();
    private LogSignListAdapter adapter;
    /**
     * Read from the "school_id" extra. It stays null when the intent has no extras, and it is
     * passed unchanged to every presenter request.
     */
    private String schoolId;
    /**
     * Built with this activity as its view, so the presenter's replies arrive in the success and
     * failLoad callbacks below.
     */
    private LogSignListPresenter presenter = new LogSignListPresenter(this);
    /**
     * Set when a pull-to-refresh request is sent and cleared by successRefresh or
     * handleLoadFailure, so a second pull made while one is pending sends no request.
     */
    private boolean isRefreshing = false;
    /**
     * Set when a load-more request is sent and cleared by successLoadMore or handleLoadFailure,
     * with the same guard as isRefreshing.
     */
    private boolean isLoadingMore = false;
    private Unbinder unbinder;

    @Override
    public void reLoad() {
        // The base reload runs first, then page one is requested again with isLoaded set.
        super.reLoad();
        initViews();
    }

    /**
     * 开始从服务器获取数据
     */
    private void initViews() {
        // Marks this as a first-page load, so handleLoadFailure calls loadFailed instead of only
        // closing the header or footer.
        isLoaded = true;
        if (presenter == null) presenter = (LogSignListPresenter) createPresenter();
        // loadFirstPage resets the presenter's page to 1, so a later load-more asks for page 2.
        presenter.loadFirstPage(schoolId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the three sign-list events below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setCustomView(R.layout.activity_log_sign_list);
        // Must run after setCustomView, so the bound list and refresh views already exist.
        unbinder = ButterKnife.bind(this);
        final Intent intent = getIntent();
        if (intent.getExtras() != null) {
            schoolId = intent.getStringExtra("school_id");
        }
        // The refresh listeners and the adapter are set up before the first request, because the
        // success callbacks use refreshLayout and adapter.
        initView();
        initRefreshLayout();
        initRecyclerView();
        initViews();
    }

    /**
     * 初始化标题
     */
    private void initView() {
        divider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText("校园签到");
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The guard keeps repeated calls from adding a second decoration, header or adapter.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context)
                    .setDividerHeight(4)
                    .setColorResource(R.color.windowBackground).setMargin(0)
                    .setDrawLastItem(true));
            recyclerViewMessageList.setHasFixedSize(true);
            // An 8dp header strip in the window background colour sits above the first item.
            final View view = new View(context);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F));
            view.setLayoutParams(params);
            // addEntities changes entities in place and then calls notifyDataSetChanged on this
            // adapter.
            adapter = new LogSignListAdapter(entities);
            adapter.addHeaderView(view);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
        }
    }


    /**
     * 上拉加载，下拉刷新
     */
    private void initRefreshLayout() {
        // Load-more runs only on an explicit pull-up, not automatically when the list end is
        // reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With isLoaded cleared, a failure of this refresh only closes the header in
                // handleLoadFailure.
                isLoaded = false;
                if (!isRefreshing) {
                    isRefreshing = true;
                    presenter.refreshList(schoolId);
                } else {
                    // A refresh is already pending, so this gesture is closed without a second
                    // request.
                    LogSignListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoaded = false;
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    presenter.loadNextPage(schoolId);
                } else {
                    // A load-more is already pending, so this gesture's footer is closed at once.
                    LogSignListActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets refreshLayout to null, and the success callbacks treat that null as a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 获取列表成功
     */
    @Override
    public void successLoadList(List<LogSignEntity> response) {
        // refreshLayout is null only after unbind, so a reply that arrives after onDestroy goes to
        // loadFailed.
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (response != null && response.size() > 0) {
                // A page shorter than 10 items counts as the last one: 7 items sets no-more-data,
                // while a full 10 leaves load-more on.
                if (response.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // true replaces the current items with this first page.
                addEntities(response, true);
            } else {
                // A null or empty page shows the empty state with the sign-in image and the
                // no-tasks message.
                loadEmpty(R.drawable.qiandao, context.getString(R.string.no_sign_tasks));
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * 获取刷新结果成功
     */
    @Override
    public void successRefresh(List<LogSignEntity> response) {
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (response != null && response.size() > 0) {
                if (response.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addEntities(response, true);
            } else {
                loadEmpty(R.drawable.qiandao, context.getString(R.string.no_sign_tasks));
                refreshLayout.setNoMoreData(true);
            }
            // The flag is cleared and the header closed in both branches, so the next pull can
            // send a request.
            isRefreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * 获取加载下一页结果成功
     */
    @Override
    public void successLoadMore(List<LogSignEntity> response) {
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (response != null && response.size() > 0) {
                if (response.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // false appends this page after the items already shown.
                addEntities(response, false);
            } else {
                // An empty next page only turns off further load-more; the items already shown
                // stay.
                refreshLayout.setNoMoreData(true);
            }
            isLoadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * 设置数据到适配器..
     */
    private void addEntities(List<LogSignEntity> response, boolean clear) {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        if (clear) {
            // Clearing happens only for first-page and refresh results.
            entities.clear();
        }
        entities.addAll(response);
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        adapter.notifyDataSetChanged();
        // After this reset, failures only close the header or footer until initViews sets isLoaded
        // again.
        isLoaded = false;
        loadSuccess();
    }

    /**
     * 获取失败
     */
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        // Both failLoad overloads end here, after the base class has handled the message or
        // result.
        handleLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        // Returns the field built when the activity was constructed, so the base class and this
        // activity share one presenter.
        return presenter;
    }

    /**
     * 获取失败
     */
    @Override
    public void failLoad(Result response) {
        super.failLoad(response);
        handleLoadFailure();
    }

    /**
     * 拉取列表失败或者加载失败
     */
    private void handleLoadFailure() {
        // isLoaded true means a first-page load from initViews failed, so the whole screen shows
        // the failure state.
        if (isLoaded) {
            loadFailed();
        } else {
            // A pull gesture failed. Both flags and both indicators are reset, because the failed
            // request could be either one.
            isRefreshing = false;
            isLoadingMore = false;
            // refreshLayout may already be null after unbind.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }


    /**
     * 条目单击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside entities are ignored; for example, position 5 with 3 items returns
        // without doing anything.
        if (position < 0 || SignRegionPicker.isEmpty(entities) || position >= entities.size()) {
            return;
        }
        LogSignEntity logSignEntity = entities.get(position);
        if (logSignEntity != null) {
            // Already signed in today, so the record screen opens with the task's time, id and
            // name.
            if (logSignEntity.signin_in_today == 1) {//表示已经签到了，可以查看签到记录
                Intent intent = new Intent(context, StudentLogSignActivity.class);
                intent.putExtra("signin_time", logSignEntity.signin_time);
                intent.putExtra("signin_status", logSignEntity.signin_in_today == 1);
                intent.putExtra("signin_id", logSignEntity.signin_id);//当前子任务的id
                // Concatenating with an empty string makes the extra a String; a null name becomes
                // the text "null".
                intent.putExtra("signin_name", "" + logSignEntity.signin_name);//当前子任务的名字
                startActivity(intent);
            } else if (logSignEntity.signin_in_today == 0) {//表示未签到
                // No usable running area is set (the area is null, game_id is 0, or hasEmptyValue
                // reports the area name empty), so the user is sent to pick a zone first.
                if (logSignEntity.set_run_area == null || logSignEntity.set_run_area.game_id == 0 || UrlStringUtils.hasEmptyValue(new String[]{logSignEntity.set_run_area.area_name})) {
                    Intent intent = new Intent(context, ChangeSignZoneActivity.class);
                    intent.putParcelableArrayListExtra("sign_data", logSignEntity.running_area);//长跑点数据
                    // signin_id is passed as a String here, unlike the extras sent to
                    // StudentLogSignActivity.
                    intent.putExtra("signin_id", logSignEntity.signin_id + "");
                    startActivity(intent);
                } else {
                    // The task needs regions and a site_num from 1 up to the region count;
                    // site_num 3 with 2 regions shows the too-few-points toast and stops.
                    if (SignRegionPicker.isEmpty(logSignEntity.signin_region)) {
                        ToastUtils.showTextToast(context, "签到区域异常");
                        return;
                    } else if (logSignEntity.site_num == 0 || logSignEntity.site_num > logSignEntity.signin_region.size()) {
                        ToastUtils.showTextToast(context, "签到点数量过少，请联系管理员！");
                        return;
                    }
                    // All checks passed: the sign-in screen opens with timing, random-placement,
                    // range, region and chosen-area data.
                    Intent intent = new Intent(context, StudentLogSignActivity.class);
                    intent.putExtra("signin_start_time", logSignEntity.signin_start_time);
                    intent.putExtra("signin_random_status",logSignEntity.random_status);
                    intent.putExtra("site_num",logSignEntity.site_num);
                    intent.putExtra("area_range",logSignEntity.area_range);
                    intent.putExtra("assigned_min_range",logSignEntity.assigned_min_range);
                    intent.putExtra("assigned_max_range",logSignEntity.assigned_max_range);
                    intent.putExtra("signin_normal_time", logSignEntity.signin_normal_time);//正常时间范围
                    intent.putParcelableArrayListExtra("log_sign_region", logSignEntity.signin_region);//区域范围
                    intent.putExtra("signin_status", logSignEntity.signin_in_today == 1);//签到状态
                    intent.putExtra("signin_id", logSignEntity.signin_id);//当前子任务的id
                    intent.putExtra("signin_name", "" + logSignEntity.signin_name);//当前子任务的名字
                    intent.putExtra("signin_game_id", logSignEntity.set_run_area.game_id);
                    startActivity(intent);
                }
            }
        }

    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onViewClicked(View view) {
        // Only the toolbar back button is bound here, and it closes this screen.
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }

    /**
     * 收到签到结果后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StudentLogSignResult entity) {
        // A sign-in result reloads page one with isLoaded set.
        initViews();
    }

    /**
     * 收到该消息后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignListRefreshEvent refreshEvent) {
        // Reloads page one, the same way as after a sign-in result.
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignListUpdateEvent p) {
        // A list update also reloads page one through initViews.
        initViews();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || SignRegionPicker.isEmpty(entities) || position >= entities.size()) {
            return;
        }
        LogSignEntity logSignEntity = entities.get(position);
        if (logSignEntity != null) {
            // Only the change-zone button is handled; other child views do nothing.
            switch (view.getId()) {
                case R.id.tv_change_log_zone:
                    Intent intent = new Intent(context, ChangeSignZoneActivity.class);
                    intent.putParcelableArrayListExtra("sign_data", logSignEntity.running_area);//长跑点数据
                    intent.putExtra("signin_id", logSignEntity.signin_id + "");
                    // The current area is sent as the preselected zone only when one is set.
                    if (logSignEntity.set_run_area != null) {
                        intent.putExtra("selected_signin_zone", logSignEntity.set_run_area);//已经选择的签到点
                    }
                    startActivity(intent);
                    break;
            }
        }
    }

}
