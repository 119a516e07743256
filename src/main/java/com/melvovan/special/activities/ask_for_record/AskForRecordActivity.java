/*
 * Lists a course's request records page by page, with pull-to-refresh and pull-up load-more from
 * SmartRefreshLayout. A first load (from onCreate or reLoad), a refresh and a load-more each call
 * their own presenter method. The presenter answers through successLoadList, successRefresh or
 * successLoadMore. The first two replace the shared items list and the last appends to it before
 * the adapter is notified. The refreshing and loadingMore flags stop a second request of the same
 * kind while one is running, and they are cleared on success or in resetLoadState. Tapping a row
 * opens the detail screen for that record.
 */
package com.melvovan.special.activities.ask_for_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.ask_for_detail_student.AskForDetailStudentActivity;
import com.melvovan.special.adapter.AskForRecordAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AskForItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AskForRecordActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, AskForRecordContract.View {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String courseId;
    /**
     * updateItems clears and refills this same list, then notifies the adapter built over it.
     */
    private List<AskForItem> items = new ArrayList<>();
    private AskForRecordAdapter adapter;

    private AskForRecordPresenter presenter = new AskForRecordPresenter(this);
    /**
     * True from the start of a pull-to-refresh request until its success or failure callback.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    public void reLoad() {
        super.reLoad();
        // Retries the first-page request after the base reLoad.
        initViews();
    }

    private void initViews() {
        if (null == presenter) {
            presenter = new AskForRecordPresenter(this);
        }
        presenter.loadFirstPage(courseId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.fragment_online_exam);
        titleText.setText("申请记录");
        // The refresh layout and adapter are set up before the first request so its callback finds
        // them, and courseId is read before initViews sends it.
        initRefreshLayout();
        initRecyclerView();
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            courseId = intent.getStringExtra("course_id");
        }
        initViews();
    }

    private void initRecyclerView() {
        // The null check makes this setup run once; the header is an 8 dp spacer view above the
        // first row.
        if (null == adapter) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));
            adapter = new AskForRecordAdapter(items);
            View view = new View(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F)));
            adapter.addHeaderView(view);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    private void initRefreshLayout() {
        // Load-more runs only when the user pulls up, not automatically near the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing isLoaded makes a failure of this request close the spinners in
                // resetLoadState instead of showing the failed page.
                isLoaded = false;
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshList(courseId);
                } else {
                    // A pull during a running refresh only closes the new spinner and sends
                    // nothing.
                    AskForRecordActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoaded = false;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMore(courseId);
                } else {
                    AskForRecordActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void successLoadList(List<AskForItem> list) {


        // refreshLayout is null once the binding has been unbound, so a response arriving later
        // only sets the failed state.
        if (null == refreshLayout) {
            loadFailed();
            return;
        }
        if (null == list || list.size() <= 0) {
            // An empty first page shows the empty image and text and disables load-more.
            loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_apply_records));
            refreshLayout.setNoMoreData(true);
            return;
        }
        // 不足 10 条时没有更多数据
        if (list.size() < 10) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        updateItems(list, true);
    }

    @Override
    public void successRefresh(List<AskForItem> list) {
        if (null == refreshLayout) {
            loadFailed();
            return;
        }
        if (null == list || list.size() <= 0) {
            loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_apply_records));
            refreshLayout.setNoMoreData(true);
        } else {
            // 不足 10 条时没有更多数据
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateItems(list, true);
        }
        // The flag is cleared and the spinner closed on both the empty and non-empty paths.
        refreshing = false;
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void successLoadMore(List<AskForItem> list) {
        if (null == refreshLayout) {
            loadFailed();
            return;
        }
        // An empty extra page only marks the end; the rows already shown are kept.
        if (null != list && list.size() > 0) {
            // 不足 10 条时没有更多数据
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateItems(list, false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    //refresh 为 true 时先清除原有数据，否则追加
    private void updateItems(List<AskForItem> list, boolean refresh) {
        if (null == items) {
            items = new ArrayList<>();
        }
        if (refresh) {
            items.clear();
        }
        items.addAll(list);
        notifyAdapter();
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
        // After any successful update isLoaded is false, so later refresh or load-more failures
        // only close spinners.
        isLoaded = false;
        loadSuccess();
    }

    @Override
    public void failLoad(String result) {
        super.failLoad(result);
        resetLoadState();
    }

    @Override
    protected Releasable createPresenter() {
        // The presenter is handed to LoadActivity as its Releasable.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        resetLoadState();
    }

    private void resetLoadState() {
        // With isLoaded set, the whole page shows the failed state. Otherwise both flags are
        // cleared and both spinners are closed as failed, since the callback does not say which
        // request failed.
        if (isLoaded) {
            loadFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            if (null != refreshLayout) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null == items || position <= -1 || position > items.size()) {
            return;
        }

        // The detail screen gets the record's id as vacate_id along with the course id.
        AskForItem item = items.get(position);
        Intent intent = new Intent(this, AskForDetailStudentActivity.class);
        intent.putExtra("vacate_id", item.id);
        intent.putExtra("course_id", courseId);
        startActivity(intent);
    }
}
