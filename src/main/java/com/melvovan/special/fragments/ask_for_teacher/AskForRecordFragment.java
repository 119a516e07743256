/*
 * Shows the AskForItem records of one status for one course in a pull-to-refresh list, and opens a
 * detail screen when an item is tapped. newInstance stores the status and the course id in the
 * arguments, and onCreate reads them back. Lazy loading or initStateViews calls requestData, which
 * asks the presenter for page 1. The presenter answers through showInitialData, showRefreshData or
 * showMoreData, which fill the shared items list that the adapter displays, or through failLoad.
 * The refreshing and loadingMore flags allow one refresh and one load-more request at a time, and
 * results and failures clear them.
 */
package com.melvovan.special.fragments.ask_for_teacher;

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
import com.melvovan.special.activities.ask_for_detail_teacher.AskForDetailTeacherActivity;
import com.melvovan.special.adapter.AskForListAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.AskForItem;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.FlaggedInt;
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

public class AskForRecordFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener, AskForContract.AskForView {

    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;

    private AskForListAdapter adapter;
    /**
     * The adapter is given this same list object, so updateItems changes it in place and then
     * notifies the adapter.
     */
    private List<AskForItem> items = new ArrayList<>();
    /**
     * Sent to the server as the status parameter and used to pick the empty-list text; it stays 0
     * when no arguments were set.
     */
    private int status = 0;//0审批中 1已通过 2已拒绝
    private String courseId;

    /**
     * Created together with the fragment with this fragment as its view; createPresenter returns
     * this same instance.
     */
    private AskForRecordPresenter presenter = new AskForRecordPresenter(this);

    /**
     * The two flags are set when a request starts and cleared by the matching show method or by
     * resetLoadingState on failure.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    public void initStateViews() {
        // loaded stays true until content is shown or the user pulls the list; resetLoadingState
        // uses it to choose between the full failure view and just ending an animation.
        loaded = true;
        if (isAdded()) {
            requestData();
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        requestData();
    }

    private void requestData() {
        // Creates the presenter again if it is null, so every caller of requestData gets a
        // presenter.
        if (presenter == null) {
            presenter = new AskForRecordPresenter(this);
        }
        // Every call, including reloads caused by events, starts from the first page.
        presenter.loadFirstPage(status, courseId);
    }

    public static AskForRecordFragment newInstance(int status, String courseId) {
        AskForRecordFragment fragment = new AskForRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("course_id", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts from onCreate to onDestroy, longer than the view, so events can
        // arrive while the view is destroyed.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status");
            courseId = bundle.getString("course_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_online_exam);
        getTitleBarHelper().init();
        unbinder = ButterKnife.bind(this, view);

        initRefreshLayout();
        initRecyclerView();

        return view;
    }

    private void initRecyclerView() {
        // onDestroyView sets adapter to null, so a recreated view builds a new adapter and
        // attaches it to its new RecyclerView.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(activity));
            adapter = new AskForListAdapter(items);
            // An empty 8 dp header view adds a gap above the first item.
            View view = new View(activity);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F)));
            adapter.addHeaderView(view);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

        }
    }

    private void initRefreshLayout() {
        // With auto load more turned off, the next page is requested only when the user pulls up
        // at the bottom of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing loaded makes a failure of this request end the animation only, instead
                // of replacing the list with the failure view.
                loaded = false;
                // A pull while a refresh is still pending starts no second request; only finishRefresh() is
                // called on the layout.
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshData(status, courseId);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loaded = false;
                // Uses the same guard as refresh: a second pull-up while a page is loading only
                // ends the load-more animation.
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadNextPage(status, courseId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() then sets refreshLayout to null; the show methods check it to detect a response
        // that arrives after the view is gone.
        adapter = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showInitialData(List<AskForItem> data) {
        if (refreshLayout == null) {
            showFailed();
            return;
        }
        if (data != null && data.size() > 0) {
            // Pages hold up to 10 items, so a shorter page marks the end: 7 items turns load more
            // off, while exactly 10 leaves it on.
            if(data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            }else {
                refreshLayout.setNoMoreData(false);
            }
            updateItems(data, true);
        } else {
            // For an empty first page, an attached fragment shows the status-specific placeholder;
            // otherwise the base showNoData is used.
            if (isAdded()) {
                showEmptyPlaceholder();
                refreshLayout.setNoMoreData(true);
            } else {
                showNoData();
            }
        }
    }

    private void showEmptyPlaceholder() {
        String content = "";
        // A status other than 0, 1 or 2 gets an empty message next to the image.
        switch (status){
            case 0://待审核
                content = "暂无审批记录";
                break;
            case 1://审核通过
                content = "暂无通过记录";
                break;
            case 2://拒绝
                content = "暂无拒绝记录";
                break;
            default:break;
        }
        showNoDataWithImage(R.drawable.zanwujilu, content);
    }

    @Override
    public void showRefreshData(List<AskForItem> data) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (data != null && data.size() > 0) {
                if(data.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                }else {
                    refreshLayout.setNoMoreData(false);
                }
                updateItems(data, true);
            } else {
                showEmptyPlaceholder();
                refreshLayout.setNoMoreData(true);
            }
            // The flag is cleared and the animation ended only when the view still exists; when it
            // is null, only showFailed runs.
            refreshing = false;
            refreshLayout.finishRefresh(true);

            // 刷新列表数据 发送 广播
            FlaggedInt flaggedInt = new FlaggedInt(status,true);
            // Receivers in this class reload only when the flag is false, so this post with true
            // causes no reload in any instance of this fragment.
            EventBus.getDefault().post(flaggedInt);
        }
    }

    @Override
    public void showMoreData(List<AskForItem> data) {
        if (refreshLayout == null) {
            showFailed();
        } else {
            if (data != null && data.size() > 0) {
                if(data.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                }else {
                    refreshLayout.setNoMoreData(false);
                }
                // clear is false, so the new page is added after the items already shown.
                updateItems(data, false);
            } else {
                // An empty next page only marks that there is no more data; the list shown stays
                // as it is.
                refreshLayout.setNoMoreData(true);
            }
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    private void updateItems(List<AskForItem> list, boolean clear) {
        if (items == null) {
            items = new ArrayList<AskForItem>();
        }
        if (clear) {
            // A true clear replaces the whole list, as for a first page or a refresh.
            items.clear();
        }
        items.addAll(list);

        refreshAdapter();
    }

    private void refreshAdapter(){
        adapter.notifyDataSetChanged();
        // Content is now shown, so later failures only end animations; see resetLoadingState.
        loaded = false;
        showContent();
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        resetLoadingState();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        resetLoadingState();
    }

    private void resetLoadingState() {
        // When loaded is true, no content has been shown since the initial request, so the failure
        // view is shown; otherwise both flags are cleared and any running animation ends with
        // success false.
        if (loaded) {
            showFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (items == null || position <= -1 || position > items.size()){
            return;
        }
        AskForItem askForItem = items.get(position);
        Intent intent = new Intent(getActivity(), AskForDetailTeacherActivity.class);
        intent.putExtra("course_id",courseId);
        // The detail screen receives the course id and the tapped item's id as the vacate_id
        // extra.
        intent.putExtra("vacate_id",askForItem.id);
        startActivity(intent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlaggedInt event) {
        // 不是本页刷新后发出的事件时重新加载
        if (!event.flag){
            requestData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
