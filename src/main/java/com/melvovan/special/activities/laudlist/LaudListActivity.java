/*
 * Shows the users who liked one status in a pull-to-refresh list, and opens a user's page when a
 * row is tapped. The status comes from the "status_id" intent extra. The activity asks
 * LaudListPresenter for the first page, a refreshed first page or the next page, and the presenter
 * answers through one of three success callbacks or a failLoad overload. Each success callback
 * waits for the refresh layout's finish callback before it changes the shared lauds list that the
 * adapter shows. The initialLoad flag tells a failed first-page load, which shows the full failure
 * screen, from a failed pull, which only ends the gesture.
 */
package com.melvovan.special.activities.laudlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.LaudListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.circle.LaudListBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:点赞列表页面
 */

public class LaudListActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener,LaudListContract.View {

    @BindView(R.id.recyclerView_laud_list)
    RecyclerView recyclerView;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;

    /**
     * Built with the field so it exists before onCreate; createPresenter hands this same instance
     * to LoadActivity.
     */
    private LaudListPresenter presenter = new LaudListPresenter(this);
    /**
     * -1 means no status was given, and onCreate then closes the activity without loading.
     */
    private long statusId = -1;
    /**
     * True while the first-page request from initViews is pending; onRefresh and onLoadMore clear
     * it, and showLoadFailure reads it to choose how a failure is shown.
     */
    private boolean initialLoad;

    private LaudListAdapter adapter;
    /**
     * Every handler changes this list in place and then notifies the adapter, so the adapter built
     * in showList keeps seeing the current data.
     */
    private List<LaudListBean> lauds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_laud_list);
        ButterKnife.bind(this);
        defaultToolBarTextview.setText("点赞列表");
        // With no "status_id" extra the default -1 comes back and the screen finishes at once.
        statusId = getIntent().getLongExtra("status_id", -1);
        if (statusId == -1) {
            finish();
        } else {
            // Pull listeners are attached before the first request so the refresh layout is ready
            // when a result arrives.
            initRefresh();
            initViews();
        }
    }

    @Override
    public void reLoad() {
        // A retry repeats the first-page request and marks it as the initial load again.
        super.reLoad();
        initViews();
    }

    private void initViews() {
        initialLoad = true;
        if (presenter == null) {
            presenter = new LaudListPresenter(this);
        }
        // The result arrives in successLoadLaud or in one of the failLoad overloads.
        presenter.loadFirstPage(statusId);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    private void showList() {
        // The layout manager is set on every call, but the adapter, divider and click listener are
        // created only once, so a repeated first load does not stack dividers.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (adapter == null) {
            adapter = new LaudListAdapter(lauds);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(context));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Positions of -1 are skipped; otherwise the row's uid goes through
                    // Long.valueOf and that user's page is opened.
                    if (position > -1) {
                        LaudListBean laudListBean = lauds.get(position);
                        ActivityNavigator.openUserCenter(context, Long.valueOf(laudListBean.uid));
                    }
                }
            });
        }
        loadSuccess();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Clearing the flag makes a failure of this request end the pull instead of replacing the
        // screen.
        initialLoad = false;
        presenter.refresh(statusId);
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        initialLoad = false;
        presenter.loadMore(statusId);
    }

    @Override
    public void successLoadMoreLaud(final List<LaudListBean> laudList) {
        // The list is only changed inside onFinish, after the layout has finished its pull state.
        refreshLayout.refreshFinish(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                if (laudList != null && laudList.size() > 0) {
                    lauds.addAll(laudList);
                    // Scrolls down 200 pixels so the newly added rows come into view.
                    recyclerView.smoothScrollBy(0, 200);
                    refreshAdapter();
                    // A page with fewer than 10 items is taken as the last: 7 items disables load
                    // more with the no-more-data text, while 10 keeps it on.
                    if (laudList.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    // A null or empty page also means nothing more to load.
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void successRefreshLaud(final List<LaudListBean> laudList) {
        refreshLayout.refreshFinish(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                // A null or empty refresh result leaves the current list as it is.
                if (laudList != null && laudList.size() > 0) {
                    if (laudList.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    // A refresh replaces the whole list rather than appending.
                    lauds.clear();
                    lauds.addAll(laudList);
                    refreshAdapter();
                }
            }
        });
    }

    @Override
    public void failLoad(String info) {
        // Both failLoad overloads let LoadActivity handle the error first and then route to
        // showLoadFailure.
        super.failLoad(info);
        showLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadFailure();
    }

    private void showLoadFailure() {
        // A failed first-page load shows the load-failed screen and clears the flag. A failed pull
        // instead ends the gesture and re-enables load more, so the user can pull again.
        if (initialLoad) {
            loadFailed(context.getString(R.string.load_failed_error));
            initialLoad = false;
        } else {
            refreshLayout.refreshFinish(1, new PullRefreshLayout.OnRefreshFinishListener() {
                @Override
                public void onFinish() {
                    refreshLayout.setOnLoadMore(true);
                }
            });
        }
    }

    @Override
    public void successLoadLaud(final List<LaudListBean> laudList) {
        refreshLayout.refreshFinish(0, new PullRefreshLayout.OnRefreshFinishListener() {
            @Override
            public void onFinish() {
                // A non-empty first page fills the list and shows it, using the same 10-item rule
                // for load more. An empty or null page shows the empty view with the no-likes
                // message and turns load more off.
                if (laudList != null && laudList.size() > 0) {
                    lauds.clear();
                    lauds.addAll(laudList);
                    showList();
                    if (laudList.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true);
                    }
                } else {
                    loadEmpty(R.drawable.zwjl, getString(R.string.no_laud));
                    refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
