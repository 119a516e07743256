/*
 * Shows a paged, pull-to-refresh list of simulation exercise banks and opens the exam screen for a
 * tapped bank. The activity owns a SimulationExercisePresenter, asks it for pages, and gets
 * results back through the three success callbacks and the two failLoad overloads. Each success
 * path copies rows into the items list that the adapter displays. The refreshing and loadingMore
 * flags stop a repeated gesture from sending a second request while one is pending. The inherited
 * isLoaded flag tells onLoadFailed whether a failure came from a full load, which shows the
 * failure page, or from a gesture, which only stops the spinner.
 */
package com.melvovan.special.activities.simulation_exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.onlineexam.ExamQuestionActivity;
import com.melvovan.special.adapter.SimulationExerciseListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.SimulationExerciseListItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.RefreshEvent;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimulationExerciseListActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, SimulationExerciseContract.View {
    /**
     * The adapter is built with this list. addItems clears and appends to this same instance
     * instead of assigning a new one, then notifies the adapter.
     */
    private List<SimulationExerciseListItem> items = new ArrayList<>();

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_divider)
    View default_tool_bar_divider;

    @BindView(R.id.recyclerView_message_list)
    RecyclerView mRecyclerView;
    private SimulationExerciseListAdapter adapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built with this activity as its view; createPresenter hands the same instance to the base
     * class.
     */
    private SimulationExercisePresenter presenter = new SimulationExercisePresenter(this);
    /**
     * Each flag is set when its gesture sends a request and cleared in the matching success
     * callback or in onLoadFailed.
     */
    private boolean refreshing = false, loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.fragment_online_exam);
        // Registration here is paired with the unregister in onDestroy; while registered, a
        // RefreshEvent reloads the first page.
        EventBus.getDefault().register(this);
        initToolBar();
        initViews();
        initRecyclerView();

        loadData();
    }

    @Override
    public void reLoad() {
        // After the base class's own handling, requests the first page again through loadData,
        // which sets isLoaded so that another failure shows the failure page again.
        super.reLoad();
        loadData();
    }

    private void initViews() {
        // With auto load-more off, the next page is requested only when the user drags up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoaded = false;//每次手动刷新需要取消掉loadSuccess的状态
                // If a refresh is already pending, the new indicator is closed at once so it does
                // not spin with no request behind it; the pending reply clears the flag.
                if (!refreshing) {
                    refreshing = true;
                    presenter.refresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoaded = false;//每次手动刷新需要取消掉loadSuccess的状态
                // Same guard as refresh: a second drag while a page request is pending only closes
                // its own indicator.
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadNextPage();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initToolBar() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText("");

    }

    private void loadData() {
        // Marks this as a full load, so onLoadFailed shows the failure page instead of just
        // stopping the spinners.
        isLoaded = true;
        if (presenter == null) {
            presenter = new SimulationExercisePresenter(this);
        }
        presenter.loadFirstPage();
    }

    private void initRecyclerView() {
        // Runs only once, so the header spacer and the item decoration are not added twice.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setHasFixedSize(true);
            adapter = new SimulationExerciseListAdapter(items);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
            adapter.setOnItemClickListener(this);
            // A 12dp spacer in the window background colour, added as a header so it sits above
            // the first row.
            View view = new View(context);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(12.0F)));
            adapter.addHeaderView(view);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void successLoadList(List<SimulationExerciseListItem> list) {
        // refreshLayout is null once the view binding has been unbound, so a late reply is routed
        // to loadFailed instead of touching views.
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (list != null && list.size() > 0) {
                // A page shorter than 10 is taken as the last one. For example, 7 rows turn off
                // load-more, while exactly 10 rows leave it on.
                if (list.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addItems(list, true);
            } else {
                // A first page with no rows shows the empty state with the no-records text and
                // turns off load-more.
                loadEmpty(context.getString(R.string.no_records));
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void successRefresh(List<SimulationExerciseListItem> list) {
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (list != null && list.size() > 0) {
                if (list.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addItems(list, true);
            } else {
                loadEmpty(context.getString(R.string.no_records));
                refreshLayout.setNoMoreData(true);
            }
            // The flag is cleared before the indicator closes so the next pull can send a request.
            refreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void successLoadMore(List<SimulationExerciseListItem> list) {
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (list != null && list.size() > 0) {
                if (list.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // false appends the rows after the ones already shown.
                addItems(list, false);
            } else {
                // An empty further page means the list has ended; rows already shown are kept.
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * isFirstPage true replaces every row, as for a first load or a refresh; false appends a
     * further page.
     */
    private void addItems(List<SimulationExerciseListItem> list, boolean isFirstPage) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (isFirstPage) {
            items.clear();
        }
        items.addAll(list);
        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        // Clearing isLoaded after a successful load means any later failure is handled as a
        // gesture failure rather than replacing the list with the failure page.
        isLoaded = false;
        loadSuccess();
    }


    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        // Both overloads, for a transport message and for a non-success Result, end in
        // onLoadFailed after the base handling.
        onLoadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result msg) {
        super.failLoad(msg);
        onLoadFailed();
    }

    private void onLoadFailed() {
        if (isLoaded) {
            //首次加载失败，显示加载失败页面
            loadFailed();
        } else {
            // This branch cannot tell which request failed, so both flags are cleared and both
            // indicators are finished as failed. For example, a failed load-more also closes an
            // idle refresh indicator.
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /*点击进入考试页面*/
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SimulationExerciseListItem item = items.get(position);
        // A bank whose count is 0 only shows a toast and opens nothing.
        if (item.count == 0) {
            ToastUtils.showTextToast(context, "");
            return;
        }
        Intent intent = new Intent(context, ExamQuestionActivity.class);
        intent.putExtra("mode", 3);
        intent.putExtra("role_type", 1);
        // The bank id goes as a string, built by concatenating with an empty string, and the bank
        // name goes as the paper name.
        intent.putExtra("bank_id", "" + item.id);
        intent.putExtra("paper_name", item.bank_name);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        loadData();
    }
}
