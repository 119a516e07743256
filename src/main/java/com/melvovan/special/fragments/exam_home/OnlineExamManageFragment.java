/*
 * Shows a paged list of ExamManageItem and opens the student list for the tapped exam plan.
 * ExamHomePresenter is asked for the first page, a refresh or the next page. It answers through
 * the three show methods, which replace or append items and set the no-more-data state. The
 * refreshing, loadingMore and inherited loaded flags decide whether a failure closes a gesture or
 * calls showFailed. Unlike the exam list screen, this fragment does not subscribe to EventBus and
 * keeps its adapter across view recreation.
 */
package com.melvovan.special.fragments.exam_home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.student_list.ExamStudentListActivity;
import com.melvovan.special.adapter.OnlineExamManageAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamManageItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试管理 Fragment
 */
public class OnlineExamManageFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener, ExamManageContract.View {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private OnlineExamManageAdapter adapter;
    private List<ExamManageItem> items = new ArrayList<>();
    private Unbinder unbinder;
    private int category = 0;


    /**
     * Built at field initialization with this fragment as its view. loadFirstPage recreates it if
     * it is null.
     */
    private ExamHomePresenter presenter = new ExamHomePresenter(this);

    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    public void initStateViews() {
        // Marks the initial load, so its failure goes to showFailed. loadFirstPage leaves loaded
        // as it is.
        loaded = true;
        if (isAdded()) loadFirstPage();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (presenter == null)
            presenter = new ExamHomePresenter(this);
        presenter.loadExams(category);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
            category = arguments.getInt("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = createViewWithDefaultToolbar(inflater, R.layout.fragment_online_exam);

        getTitleBarHelper().hideAll();

        unbinder = ButterKnife.bind(this, rootView);
        initRefreshLayout();
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        // The layout manager and divider are applied to every new view. The adapter and its 8dp
        // spacer header are created only once and then reattached, since onDestroyView keeps the
        // adapter.
        recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity));
        if (adapter == null) {
            adapter = new OnlineExamManageAdapter(items);
            View header = new View(activity);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F)));
            adapter.addHeaderView(header);
            adapter.setOnItemClickListener(this);
        }
        recyclerViewMessageList.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing loaded routes a failure of this request to closing the gesture.
                loaded = false;
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshExams(category);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loaded = false;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMoreExams(category);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public static OnlineExamManageFragment newInstance(int category) {
        OnlineExamManageFragment fragment = new OnlineExamManageFragment();
        Bundle b = new Bundle();
        b.putInt("category", category);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which the show methods and finishRefresh check before
        // using it.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showExamList(List<ExamManageItem> examList) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }
        if (examList != null && examList.size() > 0) { // 有数据
            // Fewer than 10 items marks the last page. For example, 3 items end paging, while 10
            // keep load-more available.
            if (examList.size() < 10)
                refreshLayout.setNoMoreData(true);
            else refreshLayout.setNoMoreData(false);
            updateItems(examList, true);
        } else if (isAdded()) {
            // An empty first page shows the image with the no-plan message while attached, and
            // otherwise the plain no-data state.
            showNoDataWithImage(R.drawable.zanwukaoshi, activity.getString(R.string.no_exam_plan));
            refreshLayout.setNoMoreData(true);
        } else showNoData();
    }

    @Override
    public void showRefreshedList(List<ExamManageItem> examList) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }
        if (examList != null && examList.size() > 0) {
            if (examList.size() < 10)
                refreshLayout.setNoMoreData(true);
            else refreshLayout.setNoMoreData(false);
            updateItems(examList, true);
        } else {
            // An empty refresh shows the no-data image and ends paging.
            showNoDataWithImage(R.drawable.zanwukaoshi, activity.getString(R.string.no_exam));
            refreshLayout.setNoMoreData(true);
        }
        refreshing = false;
        refreshLayout.finishRefresh(true);//刷新完成
    }

    @Override
    public void showMoreList(List<ExamManageItem> examList) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }
        if (examList != null && examList.size() > 0) {
            if (examList.size() < 10)
                refreshLayout.setNoMoreData(true);
            else
                refreshLayout.setNoMoreData(false);
            updateItems(examList, false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        // Clears the guard and closes load-more as successful, even when nothing was added.
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    private void updateItems(List<ExamManageItem> examList, boolean isRefresh) {
        // Items are stored as received, with no category stamping. A refresh clears the list first
        // so the page replaces it.
        if (items == null) items = new ArrayList<>();
        if (isRefresh)
            items.clear();
        items.addAll(examList);
        onDataUpdated();
    }

    private void onDataUpdated() {
        adapter.notifyDataSetChanged();
        // Failures after this point close gestures instead of calling showFailed.
        loaded = false;
        showContent();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        finishRefresh();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        finishRefresh();
    }

    private void finishRefresh() {
        if (loaded) {
            showFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            // The null check covers a failure that arrives after onDestroyView has unbound the
            // views.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps when items is null, when position is negative, or when it is greater than
        // the list size.
        if (items == null || position <= -1 || position > items.size())
            return;
        ExamManageItem item = items.get(position);
        // Opens the student list for the plan, passing plan_id and the paper name.
        Intent intent = new Intent(getActivity(), ExamStudentListActivity.class);
        intent.putExtra("plan_id", item.plan_id);
        intent.putExtra("paper_name", item.name);
        startActivity(intent);
    }
}
