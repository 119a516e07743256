/*
 * Shows the exam history records for the plan id passed in the launching intent as a paged,
 * pull-to-refresh list. A presenter fetches pages and reports back through successLoad,
 * successRefresh, successLoadMore or failLoad. The activity keeps the items in examList, which
 * backs the adapter. Three flags track the request in progress: isFirstLoad picks between a
 * full-screen failure and simply closing the pull indicator, and the other two ignore repeated
 * pulls while a request is pending. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, and a ReloadEvent reruns the first-page load.
 */
package com.melvovan.special.activities.historyexam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.ExamHistoryAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamHistoryItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.ReloadEvent;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试记录
 */
public class ExamHistoryActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, ExamHistoryContract.ExamHistoryView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_message_list)
    PullRefreshLayout refreshLayout;

    /**
     * Created with the activity; createPresenter hands this same instance to the base class as a
     * Releasable. The null checks below recreate it if it is ever cleared.
     */
    private ExamHistoryPresenterImpl presenter = new ExamHistoryPresenterImpl(this);
    private List<ExamHistoryItem> examList = new ArrayList<>();
    private ExamHistoryAdapter adapter;
    private String planId;
    /**
     * Set by the first-page load and cleared by any pull, so onLoadError knows which kind of
     * request failed.
     */
    private boolean isFirstLoad = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setCustomView(R.layout.activity_exam_history);
        initViews();

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // If the extra is absent, planId stays null and the presenter sends it as the text
            // "null".
            planId = intent.getStringExtra("plan_id");
        }

        initRefreshLayout();
        loadData();
    }

    private void loadData() {
        // Marks this as a first load, so a failure shows the full-screen failure state rather than
        // only stopping the pull indicator.
        isFirstLoad = true;
        if (presenter == null) {
            presenter = new ExamHistoryPresenterImpl(this);
        }
        presenter.loadFirstPage(planId);
    }

    private void initViews() {
        titleText.setText("历史成绩");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this).setDividerHeight(4).setDividerPadding(0).setShowLastDivider(true));
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Turns on both pull-down refresh and pull-up load more; load more is switched off later
        // once a short page arrives.
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }


    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        onLoadError();
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        onLoadError();
    }


    @Override
    protected Releasable createPresenter() {
        return presenter;
    }


    /**
     * On a first load, failure replaces the screen with the failure state. After a pull, both
     * pending flags are reset so the next pull can send a request, and the indicator is closed.
     */
    private void onLoadError() {
        if (isFirstLoad) {
            loadFailed();
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            if (refreshLayout != null) {
                stopRefreshing();
            }
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout view) {
        isFirstLoad = false;
        // A second pull while a refresh is still pending sends nothing and only closes the
        // indicator.
        if (!isRefreshing) {
            isRefreshing = true;
            if (presenter == null) {
                presenter = new ExamHistoryPresenterImpl(this);
            }
            presenter.refreshData(planId);
        } else {
            stopRefreshing();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        isFirstLoad = false;
        // Same guard for load more: only one next-page request is in flight at a time.
        if (!isLoadingMore) {
            isLoadingMore = true;
            if (presenter == null) {
                presenter = new ExamHistoryPresenterImpl(this);
            }
            presenter.loadNextPage(planId);
        } else {
            stopRefreshing();
        }
    }


    private void stopRefreshing() {
        // Closes the indicator at once and, when it has finished, re-enables load more, so a
        // failed or ignored pull leaves paging available.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {

            @Override
            public void onFinish() {
                refreshLayout.setOnLoadMore(true);
            }
        });
    }

    @Override
    public void successLoad(List<ExamHistoryItem> data) {
        // The list is updated only after the indicator has finished closing. An empty or null page
        // shows the empty state and disables load more with the no-more-data text.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {

            @Override
            public void onFinish() {
                if (SignRegionPicker.isEmpty(data)) {
                    loadEmpty(R.drawable.zwqdjl, getString(R.string.no_exam_history));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                } else {
                    // Fewer than 10 items is taken as the last page. For example, 7 items disables
                    // load more, while 10 items keeps it on.
                    if (data.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }

                    // The list object is kept and refilled in place. It is the same object that
                    // was passed to the adapter, so notifyDataSetChanged picks up the new
                    // contents.
                    examList.clear();
                    examList.addAll(data);
                    showList();
                }
            }
        });
    }

    private void showList() {
        // The adapter is built once, on the first non-empty data, with an 8dp spacer header in the
        // window background colour. Later calls only notify it of changes. loadSuccess then leaves
        // the loading state in both cases.
        if (adapter == null) {
            adapter = new ExamHistoryAdapter(examList);

            // header
            View header = new View(context);
            header.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F)));
            adapter.addHeaderView(header);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        loadSuccess();
    }

    @Override
    public void successRefresh(List<ExamHistoryItem> data) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {

            @Override
            public void onFinish() {
                if (!SignRegionPicker.isEmpty(data)) {
                    if (data.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }

                    examList.clear();
                    examList.addAll(data);
                    showList();
                } else {
                    loadEmpty(R.drawable.zwqdjl, getString(R.string.no_exam_history));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });

        // Cleared right after the finish is scheduled, not inside the callback, so a new refresh
        // is accepted even before the list is redrawn.
        isRefreshing = false;
    }


    @Override
    public void successLoadMore(List<ExamHistoryItem> data) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {

            @Override
            public void onFinish() {
                if (!SignRegionPicker.isEmpty(data)) {
                    if (data.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }

                    // A next page is appended to the existing items instead of replacing them.
                    examList.addAll(data);
                    showList();
                } else {
                    // An empty next page leaves the current list shown and only marks the end of
                    // the data.
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });

        isLoadingMore = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadEvent event) {
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
