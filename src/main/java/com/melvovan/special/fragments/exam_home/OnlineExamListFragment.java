/*
 * Shows a paged list of ExamListItem for exams (category 0) or grades (any other category), read
 * from the fragment arguments. ExamListPresenter does the requests. This fragment answers its
 * three callbacks by replacing or appending items, setting the no-more-data state and closing the
 * SmartRefreshLayout gestures. The refreshing and loadingMore flags, together with the inherited
 * loaded flag, decide whether a failure closes a gesture or calls showFailed. A tap either opens a
 * confirmation dialog that starts the exam or opens the score screen, and an ExamListRefreshEvent
 * reloads the first page.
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
import com.melvovan.special.activities.examgrade.ExamScoreActivity;
import com.melvovan.special.activities.onlineexam.ExamQuestionActivity;
import com.melvovan.special.adapter.OnlineExamListAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.events.ExamListRefreshEvent;
import com.melvovan.special.entity.ExamListItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.TipsBeforeExamDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络考试单元
 */
public class OnlineExamListFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener, ExamListContract.View {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private OnlineExamListAdapter adapter;
    /**
     * The adapter reads this list directly, and it is changed in place. It survives view
     * recreation, so a rebuilt adapter shows the items already held.
     */
    private List<ExamListItem> items = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * 0 means exams and anything else means grades. The value is fixed in onCreate from the Bundle
     * built by newInstance.
     */
    private int category = 0;


    /**
     * Created by the field initializer, so it exists before any lifecycle callback asks for a
     * load.
     */
    private ExamListPresenter presenter = new ExamListPresenter(this);

    /**
     * Set when a refresh or load-more request is sent, and cleared by that request's success
     * callback or by finishRefresh. While it is set, a second gesture only closes its own
     * animation.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    public void initStateViews() {
        // Marks this as an initial load, so a failure goes to showFailed rather than closing
        // gestures.
        loaded = true;
        if (isAdded())
            loadFirstPage();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Set here too because startLoading and the refresh event also come through this method,
        // and a failed first page must reach showFailed.
        loaded = true;
        if (presenter == null)
            presenter = new ExamListPresenter(this);
        presenter.requestFirstPage(category);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can still arrive after
        // onDestroyView. The show methods then find refreshLayout null and call showFailed.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null)
            category = arguments.getInt("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = createViewWithDefaultToolbar(inflater, R.layout.fragment_online_exam);

        getTitleBarHelper().hideAll();

        // Binding must run before the two init calls, which use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initRefreshLayout();
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        // Setup runs only when no adapter exists. onDestroyView clears the adapter, so each new
        // view gets its layout manager, divider and adapter once.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity).setLeftMargin(12).setRightMargin(12).setColorRes(R.color.windowBackground));
            adapter = new OnlineExamListAdapter(items);
            View header = new View(activity);
            // A blank 5dp header adds spacing above the first row.
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(5.0F)));
            adapter.addHeaderView(header);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    private void initRefreshLayout() {
        // Load-more is never triggered by reaching the end of the list; it needs the pull-up
        // gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing loaded makes a failure of this request close the gesture instead of
                // calling showFailed.
                loaded = false;
                if (!refreshing) {
                    refreshing = true;
                    presenter.requestRefresh(category);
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
                    presenter.requestMore(category);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * The category travels in the arguments Bundle, so it is restored when the system recreates
     * the fragment.
     */
    public static OnlineExamListFragment newInstance(int category) {
        OnlineExamListFragment fragment = new OnlineExamListFragment();
        //category : 0 - 考试，1 - 成绩
        Bundle b = new Bundle();
        b.putInt("category", category);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes initRecyclerView build a new one for the next view. The items
        // list is kept.
        adapter = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showExamList(List<ExamListItem> examList) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }
        // A page with fewer than 10 items is treated as the last one. For example, 7 items set
        // no-more-data, while 10 items leave load-more open.
        if (examList != null && examList.size() > 0) { // 有数据
            if (examList.size() < 10)
                refreshLayout.setNoMoreData(true);
            else refreshLayout.setNoMoreData(false);
            updateItems(examList, true);
        } else if (isAdded()) {
            if (category == 0)
                showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_exam));
            else
                showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_grade));
            refreshLayout.setNoMoreData(true);
        } else showNoData();
    }

    @Override
    public void showRefreshedList(List<ExamListItem> examList) {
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
            if (category == 0)
                showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_exam));
            else
                showNoDataWithImage(R.drawable.meiyoukecheng, activity.getString(R.string.no_grade));
            refreshLayout.setNoMoreData(true);
        }
        // Clears the guard and closes pull-to-refresh as successful, even when the page was empty.
        refreshing = false;
        refreshLayout.finishRefresh(true);//刷新完成
    }

    @Override
    public void showMoreList(List<ExamListItem> examList) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }
        if (examList != null && examList.size() > 0) {
            if (examList.size() < 10)
                refreshLayout.setNoMoreData(true);
            else
                refreshLayout.setNoMoreData(false);
            // false means append. With 10 items held and 4 returned, the list grows to 14, and
            // no-more-data is set because 4 < 10.
            updateItems(examList, false);
        } else {
            // An empty page ends paging and leaves the list unchanged.
            refreshLayout.setNoMoreData(true);
        }
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    private void updateItems(List<ExamListItem> examList, boolean isRefresh) {
        if (items == null) items = new ArrayList<>();
        // Each incoming item is stamped with this fragment's category before it is stored.
        for (ExamListItem item : examList)
            item.category = category;
        // A refresh clears the list before adding, so the new page replaces the whole list.
        if (isRefresh)
            items.clear();
        items.addAll(examList);
        onDataUpdated();
    }

    private void onDataUpdated() {
        adapter.notifyDataSetChanged();
        // Once content has been shown, failures from later loads close gestures instead of calling
        // showFailed.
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

    /**
     * Shared failure path. While loaded is true it calls showFailed. Otherwise it clears both
     * guards and closes both gestures as failed, since either kind of request may have been the
     * one that failed.
     */
    private void finishRefresh() {
        if (loaded) {
            showFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    public TipsBeforeExamDialog tipsDialog;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as the index into items.
        ExamListItem item = items.get(position);
        if (category == 0) { // 考试单元
            // The dialog and its listener are built on the first tap only. Later taps reuse the
            // dialog and dismiss it first if it is still showing.
            if (tipsDialog == null) {
                tipsDialog = new TipsBeforeExamDialog(activity, item);
                tipsDialog.setListener(new TipsBeforeExamDialog.ExamActionListener() {
                    @Override
                    public void onConfirmExam(ExamListItem entity) {
                        // Starts the exam for the item the dialog hands back, passing mode 2,
                        // role_type 1, the plan id and the paper name.
                        Intent intent = new Intent(activity, ExamQuestionActivity.class);
                        intent.putExtra("mode", 2);
                        intent.putExtra("role_type", 1);
                        intent.putExtra("plan_id", entity.plan_id);
                        intent.putExtra("paper_name", entity.name);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelExam() {

                    }
                });
            } else if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            // Every tap, including the first, sets the tapped item on the dialog before showing
            // it.
            tipsDialog.setExam(item);
            tipsDialog.show();

        } else { // 成绩单元
            // Any non-zero category opens the score screen, keyed by paper_id, with mode 1.
            Intent intent = new Intent(activity, ExamScoreActivity.class);
            intent.putExtra("mode", 1);
            intent.putExtra("role_type", 1);
            intent.putExtra("paper_id", item.paper_id);
            intent.putExtra("paper_name", item.name);
            startActivity(intent);
        }
    }

    /**
     * 监听事件：收到后重新加载列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExamListRefreshEvent event) {
        // Reloads through loadFirstPage, so loaded is set and a successful response replaces the
        // list.
        loadFirstPage();
    }
}
