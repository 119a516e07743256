/*
 * Shows the user's cabinet use records as a paged list with pull-to-refresh and pull-up load-more.
 * onCreate and reLoad go through loadData to the presenter's first-page request. A pull down goes
 * through onRefresh to refresh, and a pull up goes through onLoadMore to loadMore. The presenter
 * answers with successLoadList, successRefresh, successLoadMore or a failLoad. Every path changes
 * the one records list that backs the adapter, and firstLoad decides whether a failure shows the
 * full failure page or only stops the pull animation.
 */
package com.melvovan.special.activities.cabinet_use_record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.adapter.CabinetUseRecordAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.CabinetUseRecord;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class CabinetUseRecordActivity extends LoadActivity implements CabinetUseRecordContract.View, PullRefreshLayout.OnRefreshListener {
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    /**
     * Created along with the field and returned from createPresenter for the base class.
     */
    private CabinetUseRecordPresenter presenter = new CabinetUseRecordPresenter(this);
    /**
     * Set true by loadData at the start of each full load. showLoadFailure uses it to choose the
     * full failure page over just stopping the refresh animation.
     */
    private boolean firstLoad;
    /**
     * The adapter is built on this list, so it is changed in place and never replaced; the adapter
     * picks up changes on notifyDataSetChanged.
     */
    private List<CabinetUseRecord> records = new ArrayList<>();
    private CabinetUseRecordAdapter adapter;
    /**
     * Whether load-more stays enabled; successLoadMore sets it from whether the latest page had
     * records.
     */
    private boolean hasMore = true;

    /**
     * 无网络和请求异常/失败、刷新失败、加载更多失败 都要调用此方法
     */
    @Override
    public void failLoad(String ex) {
        super.failLoad(ex);
        showLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * 返回码不正确
     *
     * @param result 错误结果
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadFailure();
    }

    /**
     * 加载成功的展示
     */
    private void showRecords() {
        // A new layout manager is set on each call, but the adapter is built only once over
        // records.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (adapter == null)
            adapter = new CabinetUseRecordAdapter(records);
        recyclerView.setAdapter(adapter);
        loadSuccess();
    }


    /**
     * 加载失败的展示、刷新失败、加载更多失败 都要调用此方法
     */
    private void showLoadFailure() {
        // Only a failed first load shows the failure page; clearing the flag makes later refresh
        // or load-more failures just stop the animation.
        if (firstLoad) {
            //如果第一次加载
            loadFailed(getString(R.string.load_failed_error));
            firstLoad = false;
        }
        //刷新组件取消刷新
        refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_cabinet_use_record);
        initToolbar();
        initRefreshLayout();
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新数据
     */
    private void initViews() {
        if (presenter != null) {
            presenter.refresh();
        }
    }


    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }




    /**
     * 初始化刷新组件
     */
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Marks the coming request as a first load for showLoadFailure.
        firstLoad = true;
        // Recreates the presenter if it is null before page one is requested.
        if (presenter == null) {
            presenter = new CabinetUseRecordPresenter(this);
        }
        loadFirstPage();
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        defaultToolBarTextview.setText(getString(R.string.use_record));
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        //加载第一页数据
        presenter.loadList();
    }


    @Override
    public void successLoadList(List<CabinetUseRecord> cabinetUseRecords) {
        // A non-empty first page is appended to records; the screen then shows the list if records
        // holds anything and the empty state if not.
        if (!SignRegionPicker.isEmpty(cabinetUseRecords)) {
            records.addAll(cabinetUseRecords);
        }
        if (!SignRegionPicker.isEmpty(records)) {
            showRecords();
        } else {
            loadEmpty();
        }
        // After a successful first load, failures only stop the pull animation.
        firstLoad = false;
    }

    @Override
    public void successLoadMore(final List<CabinetUseRecord> cabinetUseRecords) {
        //刷新组件取消加载的动画
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // An empty page means there is nothing more to load, so load-more is turned off; a
                // non-empty page keeps it on.
                if (!SignRegionPicker.isEmpty(cabinetUseRecords)) {
                    hasMore = true;
                    if (records!=null){
                        recyclerView.smoothScrollToPosition(records.size()-1);
                        records.addAll(cabinetUseRecords);
                    }
                    refreshList();
                }else{
                    hasMore = false;
                }
                refreshLayout.setOnLoadMore(hasMore, "");
            }
        });
    }

    /**
     * Notifies an existing adapter and marks loading done; without an adapter, showRecords builds
     * one and calls loadSuccess itself, so the early return avoids calling it twice.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            showRecords();
            return;
        }
        loadSuccess();
    }

    @Override
    public void successRefresh(final List<CabinetUseRecord> cabinetUseRecords) {
        //刷新组件取消刷新动画
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                hasMore = true;
                if (!SignRegionPicker.isEmpty(cabinetUseRecords)) {
                    // Fewer than 10 records marks the last page: a refresh returning 7 turns
                    // load-more off, while one returning 10 leaves it on.
                    if (cabinetUseRecords.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    // records is cleared and refilled in place so the adapter keeps the same list;
                    // an empty refresh result leaves the current list on screen.
                    records.clear();
                    records.addAll(cabinetUseRecords);
                    refreshList();
                }
            }
        });
    }




    /**
     * 下拉刷新，重新加载第一页
     */
    @Override
    public void onRefresh(PullRefreshLayout view) {
        //恢复加载更多
        refreshLayout.setOnLoadMore(true);
        // Asks the presenter to reload page one; the reply arrives in successRefresh.
        initViews();
    }

    @Override
    public void onLoadMore(PullRefreshLayout view) {
        // The presenter requests the next page; the reply arrives in successLoadMore.
        presenter.loadMore();
    }





}
