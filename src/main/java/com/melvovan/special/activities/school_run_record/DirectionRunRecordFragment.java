/*
 * Shows one year's run records in a pull-to-refresh list, merging records held in the local
 * database with pages fetched through DirectionRunRecordPresenter. A full reload first rebuilds
 * records from local rows filtered to this fragment's year. It then asks the presenter for the
 * server's current page, or the cached copy when offline, and the callbacks append to the same
 * list. Pull-down calls refresh and pull-up calls loadMore. Because the records list is the
 * adapter's backing list, callbacks change it in place and then notify. The isLoading,
 * isLoadingMore and inherited loaded flags block overlapping requests and decide how a failure is
 * shown.
 */
package com.melvovan.special.activities.school_run_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.school_run_record_detail.RunRecordDetailActivity;
import com.melvovan.special.adapter.DirectionRunRecordListAdapter;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.eventbus.FailUploadRecord;
import com.melvovan.special.entity.eventbus.SafeStopRun;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.response.DRRecordWithTotalDistance;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.RunRecordConverter;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DirectionRunRecordFragment extends LazyLoadFragment implements PullRefreshLayout.OnRefreshListener, DirectionRunRecordContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_message_list)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.tv_empty_view_tip)
    TextView tvNoDataTip;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    /**
     * Not bound by id. showRecordList looks it up in the inflated header once, when the adapter is
     * first created.
     */
    TextView totalDistanceView;
    /**
     * Created at field initialization, so it exists before onCreate; createPresenter returns this
     * same instance.
     */
    private DirectionRunRecordPresenter presenter = new DirectionRunRecordPresenter(this);
    /**
     * Set by loadFirstPage and cleared when the refresh finishes or a pull action fails, so a
     * second pull-down while one is pending is ignored.
     */
    private boolean isLoading = false;
    /**
     * The same guard for pull-up paging, cleared in onMoreRecordsLoaded's finish callback or by
     * showLoadFailed.
     */
    private boolean isLoadingMore = false;

    private DirectionRunRecordListAdapter adapter;

    private DRRecordWithTotalDistance totalRecord;
    /**
     * Local records first, then server records, all for this year. showRecordList passes this
     * exact list to the adapter.
     */
    private List<RunRecordEntity> records = new ArrayList<>();
    /**
     * The year string from the arguments. It is sent to the presenter and compared with the
     * formatted start year of each local record.
     */
    private String year;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.activity_user_direction_run_list);
        getTitleBarHelper().init();
        setTitle();
        setupRefresh();
        // Registered here and unregistered in onDestroyView, so registration follows the view's
        // lifecycle.
        EventBus.getDefault().register(this);
        return view;
    }

    public static DirectionRunRecordFragment newInstance(String year) {
        DirectionRunRecordFragment fragment = new DirectionRunRecordFragment();
        Bundle args = new Bundle();
        // Stored under "year", the key onCreate reads back.
        args.putString("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            year = bundle.getString("year");
        }
    }

    @Override
    public void initStateViews() {
        // The isAdded check skips reloading while detached, since reloadData reaches the activity
        // and views through its callbacks.
        if (isAdded())
            reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SafeStopRun event) {

        // A stopped run triggers a full reload of local and server records.
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FailUploadRecord event) {
        // A failed upload triggers the same full reload.
        reloadData();
    }


    private void loadFirstPage() {
        // Drops the request if a first-page refresh is already pending.
        if (isLoading) {
            return;
        } else {
            isLoading = true;
        }

        // refresh resets the presenter's page to 1, and its result arrives in onRecordsRefreshed.
        if (presenter != null)
            presenter.refresh(year);
    }


    @Override
    public void startLoading() {
        super.startLoading();
        if (isAdded())
            reloadData();
    }

    private void setupRefresh() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);

    }


    private void reloadData() {
        loadLocalRecords();
        // Set between the local and remote steps so that a failure during this reload takes the
        // failed-message branch of showLoadFailed when there is nothing to show.
        loaded = true;
        requestRecords();
    }

    /**
     * 读取本地记录
     */
    private void loadLocalRecords() {
        // Rebuilds records from local rows only; server records are appended later by
        // onRecordsLoaded.
        List<LocalDirectionRunRecord> localRecords = GreenDaoManager.getInstance().queryLocalRunRecords();
        records.clear();
        if (!SignRegionPicker.isEmpty(localRecords)) {
            // Reversed before the loop, so index 0 below is the last element of the query result.
            Collections.reverse(localRecords);
            int size = localRecords.size();
            for (int i = 0; i < size; i++) {
                LocalDirectionRunRecord localDirectionRunRecord = localRecords.get(i);
                // Rows with distance under 0.2 or no file name are deleted from the database as
                // well as skipped.
                if (localDirectionRunRecord.distance < 0.2f || TextUtils.isEmpty(localDirectionRunRecord.fileName)) {
                    GreenDaoManager.getInstance().deleteLocalRunRecord(localDirectionRunRecord.startTime);
                    continue;
                }
                RunRecordEntity drRecordEntity = RunRecordConverter.toRunRecordEntity(localDirectionRunRecord);
                // A missing start time is rebuilt as end_time minus usedTime, with end_time first
                // set to now in seconds if it is also missing. For example, end 1500000000 and
                // usedTime 600 give a start of 1499999400.
                if (drRecordEntity.start_time<=0){
                    if (drRecordEntity.end_time<=0){
                        LogReporter.getInstance().report(new LogReport("drRecordEntity.end_time <= 0"));
                        drRecordEntity.end_time= (System.currentTimeMillis() / 1000L);
                    }
                    drRecordEntity.start_time = (drRecordEntity.end_time- drRecordEntity.usedTime);
                    String report = "drRecordEntity.start_time = "+drRecordEntity.start_time;
                    LogReporter.getInstance().report(new LogReport(report));
                }
                // If the subtraction still gives zero or less, the start falls back to now, so the
                // year check below always has a date.
                if (drRecordEntity.start_time<=0){
                    LogReporter.getInstance().report(new LogReport("drRecordEntity.start_time <= 0"));
                    drRecordEntity.start_time = (System.currentTimeMillis() / 1000L);
                }
                // Seconds are turned into milliseconds for formatting. Only records whose start
                // year equals this fragment's year are kept.
                String recordYear = DateUtils.formatDate((drRecordEntity.start_time * 1000L), "yyyy");
                if (drRecordEntity != null) {
                    // Measured against the full reversed list rather than the kept records, so it
                    // is true only for the final element of the query result.
                    drRecordEntity.isLastLocalRecord = i == localRecords.size() - 1;
                    if (TextUtils.equals(year, recordYear))
                        records.add(drRecordEntity);
                }
            }

        }
    }


    private void setTitle() {
        defaultToolBarTextview.setText("乐跑记录");
    }


    private void requestRecords() {
        if (presenter == null)
            presenter = new DirectionRunRecordPresenter(this);
        presenter.loadRecords(year);
    }


    @Override
    public void onRecordsLoaded(DRRecordWithTotalDistance drRecordWithTotalDistance) {
        // Server records are appended behind the local ones. totalRecord changes only when the
        // response has a non-empty list.
        if (drRecordWithTotalDistance != null && !SignRegionPicker.isEmpty(drRecordWithTotalDistance.list)) {
            totalRecord = drRecordWithTotalDistance;
            records.addAll(drRecordWithTotalDistance.list);
        }

        if (!SignRegionPicker.isEmpty(records)) {
            showRecordList();
            // A page of fewer than 10 entries counts as the last page, so pull-up is disabled with
            // the no-more-data text. A full page, or a null response with local records present,
            // leaves pull-up enabled.
            if (drRecordWithTotalDistance != null && (drRecordWithTotalDistance.list == null || drRecordWithTotalDistance.list.size() < 10))
                refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
            else
                refreshLayout.setOnLoadMore(true);

        } else {
            // No local or server records for this year: the empty state is shown and paging is
            // disabled.
            showNoData();
            refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
        }

        // Cleared so a later failure takes the pull-action branch of showLoadFailed.
        loaded = false;
    }

    @Override
    public void onMoreRecordsLoaded(DRRecordWithTotalDistance drRecordWithTotalDistance) {
        // Records change only in the finish callback, after the pull-up animation ends.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (drRecordWithTotalDistance != null && !SignRegionPicker.isEmpty(drRecordWithTotalDistance.list)) {
                    totalRecord = drRecordWithTotalDistance;
                    if (records != null) {
                        records.addAll(drRecordWithTotalDistance.list);
                        // Scrolls the list 100 pixels so newly appended rows start to come into
                        // view.
                        recyclerView.smoothScrollBy(0, 100);
                    }
                    refreshAdapter();
                    // Uses the same rule: fewer than 10 entries means no further page.
                    if (drRecordWithTotalDistance.list.size() < 10)
                        refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                    else
                        refreshLayout.setOnLoadMore(true);
                } else {
                    refreshLayout.setOnLoadMore(false, activity.getString(R.string.no_more_data));
                }
                // Cleared on every finish, including an empty page, so pull-up can fire again.
                isLoadingMore = false;
            }
        });
    }

    private void refreshAdapter() {
        // Before any list has been shown there is no adapter or header yet, so the full setup runs
        // instead of a notify.
        if (adapter == null) {
            showRecordList();
            return;
        }
        updateTotalDistance();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecordsRefreshed(DRRecordWithTotalDistance drRecordWithTotalDistance) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (drRecordWithTotalDistance != null && !SignRegionPicker.isEmpty(drRecordWithTotalDistance.list)) {
                    totalRecord = drRecordWithTotalDistance;
                    // Rebuilds from scratch: local records first (loadLocalRecords clears the list
                    // again), then the fresh first page. An empty response leaves the old list
                    // untouched but still clears isLoading.
                    records.clear();
                    loadLocalRecords();
                    records.addAll(drRecordWithTotalDistance.list);
                    refreshAdapter();
                }
                isLoading = false;
            }
        });
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        // With nothing to show, or when the failure came from a pull action, showLoadFailed
        // decides. During a full reload that already gathered local records, those records are
        // shown instead.
        if (SignRegionPicker.isEmpty(records) || !loaded)
            showLoadFailed();
        else
            showRecordList();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // Uses the same decision as the string overload, for a response with a non-success status.
        if (SignRegionPicker.isEmpty(records) || !loaded)
            showLoadFailed();
        else
            showRecordList();
    }

    private void showLoadFailed() {
        // When loaded is true, a full reload failed with nothing to show, so the failure message
        // appears. Otherwise a pull action failed: both guards are cleared and the pull header is
        // finished with code 1, where the success paths pass 0.
        if (loaded) {
            showFailedMessage(activity.getString(R.string.load_failed_error));
        } else {
            isLoading = false;
            isLoadingMore = false;
            refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                }
            });

        }
    }

    private void showRecordList() {
        // A new vertical layout manager is set on every call.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));

        // The adapter and header are created once. The adapter holds records itself, so later
        // in-place changes appear after a notify.
        if (adapter == null) {
            adapter = new DirectionRunRecordListAdapter(records);
            View headerView = LayoutInflater.from(activity).inflate(R.layout.header_recyclerview_school_run_record, null);
            totalDistanceView = (TextView) headerView.findViewById(R.id.tv_total_distance);
            adapter.addHeaderView(headerView);
        }
        updateTotalDistance();
        recyclerView.setAdapter(adapter);

        // The click listener is replaced on every call, so only one is active.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Analytics.onEvent("run_records_detail");
                // Rapid repeat taps are ignored, while the analytics event is still logged for
                // each tap.
                if (!ViewHelper.isRapidClick()) {
                    RunRecordEntity entity = records.get(position);
                    // A record with isUpload equal to 1 shows a no-network toast when offline.
                    // Every other case opens the detail screen with the entity, its id, the year
                    // and is_stop_run set to false.
                    if(entity != null && entity.isUpload == 1 && !NetworkUtils.isNetworkAvailable(activity)){
                        ToastUtils.showNoNetworkToast(activity);
                    }else{
                        Intent intent = new Intent(activity, RunRecordDetailActivity.class);
                        intent.putExtra("dr_record_entity", entity);
                        intent.putExtra("running_record_id", entity.id);
                        intent.putExtra("running_year_num", year);
                        intent.putExtra("is_stop_run", false);
                        startActivity(intent);
                    }
                }
            }
        });

        showContent();

        // Cleared so later failures are treated as pull-action failures.
        loaded = false;
    }

    private void updateTotalDistance() {
        // Formats total_record_data with the run count and the distance as text; the header line
        // stays hidden until a response with records has arrived.
        if (totalRecord != null) {
            totalDistanceView.setVisibility(View.VISIBLE);
            totalDistanceView.setText(String.format(activity.getString(R.string.total_record_data), totalRecord.total_num, "" + totalRecord.total_distance));
        } else {
            totalDistanceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Pull-down re-enables paging in case a short page had disabled it.
        loaded = false;
        refreshLayout.setOnLoadMore(true);
        loadFirstPage();
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        // Cleared even when the request is dropped, so failures here finish the pull animation
        // rather than showing the message.
        loaded = false;
        if (isLoadingMore) {
            return;
        } else {
            isLoadingMore = true;
        }

        // The result arrives in onMoreRecordsLoaded; failures go through failLoad.
        presenter.loadMore(year);
    }

}
