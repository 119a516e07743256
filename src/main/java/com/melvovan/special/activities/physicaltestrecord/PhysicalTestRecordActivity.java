/*
 * Shows a sports task's test records, listing grades still saved on the device ahead of the
 * server's paged results, and uploads those saved grades. Loading starts in onCreate. loadData
 * copies the stored upload tasks into the shared records list, then asks the presenter for a page
 * of results. The presenter calls back into successLoadList, successRefresh or successLoadMore,
 * which append to that same list. Pull-to-refresh and a successful upload both restart from page 1
 * and rebuild the local rows. The toolbar button shows how many grades are waiting to be uploaded.
 */
package com.melvovan.special.activities.physicaltestrecord;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.PhysicalTestRecordListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.SuccessUploadSportsGrade;
import com.melvovan.special.entity.response.PhysicalTestRecordEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UploadResult;
import com.melvovan.special.entity.upload.UploadGradeTask;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.widget.textview.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 体测查看记录
 */

public class PhysicalTestRecordActivity extends LoadActivity implements PullRefreshLayout.OnRefreshListener, PhysicalTestRecordContract.View {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_text_right)
    TextView defaultToolBarTextviewOther;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    /**
     * Read from the intent; it is -1 when no id was passed, and uploadGrade refuses to run in that
     * case.
     */
    private int sportsTaskId;
    private PhysicalTestRecordPresenter presenter = new PhysicalTestRecordPresenter(this);
    private PhysicalTestRecordListAdapter adapter;
    /**
     * Unuploaded local rows come first and server rows are appended after them. The adapter is
     * given this same list, so changes show only after notifyDataSetChanged.
     */
    private List<PhysicalTestRecordEntity.ResultListBean> records = new ArrayList<>();
    /**
     * Cleared when a load-more page comes back empty, which turns load-more off.
     */
    private boolean hasMore = true;
    /**
     * The grades stored on the device for this task. The same list is serialized for upload and
     * later deleted from the database.
     */
    private List<UploadGradeTask> uploadTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_physical_test_list);
        initToolBar();
        initRefreshLayout();
        // The id must be set before loadData, because both the database query and the request use
        // it.
        sportsTaskId = getIntent().getIntExtra("sports_task_id", -1);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restarts paging at page 1 through refreshRecords; the result arrives in successRefresh.
     */
    private void initViews() {
        if (presenter != null) {
            presenter.refreshRecords(sportsTaskId);
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefresh(true);
        refreshLayout.setOnLoadMore(true);
    }

    /**
     * True until the first list response or failure. While it is true, a failure replaces the
     * whole page with the load-failed view.
     */
    private boolean isFirstLoad;

    /**
     * 加载数据的入口
     */
    private void loadData() {
        // Local rows are built first, so server results from the request below land after them.
        buildRecordList();
        isFirstLoad = true;
        if (presenter == null) {
            presenter = new PhysicalTestRecordPresenter(this);
        }
        requestRecords();
    }

    private void buildRecordList() {
        // If the query returns no tasks, records is not cleared and keeps whatever rows it already
        // had.
        uploadTasks = GreenDaoManager.getInstance().queryUploadGradeTasks(sportsTaskId);
        if (!CollectionUtils.isEmpty(uploadTasks)) {
            records.clear();
            for (int i = 0; i < uploadTasks.size(); i++) {
                PhysicalTestRecordEntity.ResultListBean record = new PhysicalTestRecordEntity.ResultListBean();
                UploadGradeTask task = uploadTasks.get(i);
                record.isUpload = false;
                // Marks only the final local row. For example, with 3 tasks only index 2 gets
                // true.
                record.isLastRecord = i == uploadTasks.size() - 1;
                // The stored result is a long that is shown as a time string using the pattern
                // from the time_data_format resource.
                record.result = formatTime(task.result);
                record.student_num = task.studentNum;
                record.name = task.studentName;
                records.add(record);
            }
        }
    }

    private String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.time_data_format));
        return sdf.format(time);
    }

    private void initToolBar() {
        defaultToolBarTextviewOther.setBackgroundResource(R.drawable.selector_textview);
        defaultToolBarTextviewOther.setTextColor(ContextCompat.getColor(this, R.color.white));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) defaultToolBarTextviewOther.getLayoutParams();
        params.setMargins(0, 0, DisplayUtils2.dpToPx(10), 0);
        defaultToolBarTextviewOther.setLayoutParams(params);
        int padding = DisplayUtils2.dpToPx(10);
        int verticalPadding = DisplayUtils2.dpToPx(5);
        defaultToolBarTextviewOther.setPadding(padding, verticalPadding, padding, verticalPadding);

        defaultToolBarTextview.setText(getString(R.string.physical_test_record));
    }

    private void requestRecords() {
        presenter.loadRecords(sportsTaskId);
    }

    @Override
    public void successLoadList(final PhysicalTestRecordEntity entity) {
        // Appended after any local rows already in records. An empty page adds nothing.
        if (entity != null && entity.resultList.size() > 0) {
            records.addAll(entity.resultList);
        }
        if (!CollectionUtils.isEmpty(records)) {
            setupRecyclerView();
        } else {
            // The empty state is shown only when there are neither local rows nor server rows.
            loadEmpty(R.drawable.zanwucsjl, getString(R.string.no_test_record), R.color.windowBackground);
        }
        isFirstLoad = false;
    }

    @Override
    public void successLoadMore(final PhysicalTestRecordEntity entity) {
        // The list is updated inside the finish callback, after the layout's loading state ends.
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (entity != null && entity.resultList.size() > 0) {
                    hasMore = true;
                    if (records != null) {
                        // Scrolls to the last row that already exists, then appends the new page.
                        recyclerView.smoothScrollToPosition(records.size() - 1);
                        records.addAll(entity.resultList);
                    }
                    refreshAdapter();
                } else {
                    hasMore = false;
                }
                refreshLayout.setOnLoadMore(hasMore, "");
            }
        });
    }
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateUploadButton();
        loadSuccess();
    }
    @Override
    public void successRefresh(final PhysicalTestRecordEntity entity) {
        refreshLayout.finish(0, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                hasMore = true;
                if (entity != null && entity.resultList.size() > 0) {
                    // A first page with fewer than 10 entries is taken to mean there are no more
                    // pages. For example, 7 results turn load-more off.
                    if (entity.resultList.size() < 10) {
                        refreshLayout.setOnLoadMore(false, getString(R.string.no_more_data));
                    } else {
                        refreshLayout.setOnLoadMore(true, getString(R.string.no_more_data));
                    }
                    // Clears the list and queries the database again, so grades uploaded since the
                    // last build drop out. Page 1 is then appended. An empty response leaves the
                    // list as it was.
                    records.clear();
                    buildRecordList();
                    records.addAll(entity.resultList);
                    refreshAdapter();
                }
            }
        });
    }

    @Override
    public void successUpload(UploadResult result) {
        dismissWaitingDialog();
        // Removes the tasks held in uploadTasks. initViews then refreshes, which rebuilds the
        // local rows and the button count. The event lets other screens know the upload succeeded.
        GreenDaoManager.getInstance().deleteUploadGradeTasks(uploadTasks);
        initViews();
        ToastUtils.show(this, getString(R.string.success_upload));
        EventBus.getDefault().post(new SuccessUploadSportsGrade());
    }

    @Override
    public void failUpload() {
    }

    @Override
    public void failLoad(final String value) {
        super.failLoad(value);
        showLoadFailure();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the base class the same presenter instance this activity uses, so the base class
        // can release it.
        return presenter;
    }

    @Override
    public void failLoad(final Result result) {
        super.failLoad(result);
        showLoadFailure();
    }

    private void showLoadFailure() {
        // Only the first load falls back to the full-page failure view. Later failures just close
        // the refresh or load-more indicator with status 1.
        if (isFirstLoad) {
            loadFailed(getString(R.string.load_failed_error));
            isFirstLoad = false;
        }
        refreshLayout.finish(1, new PullRefreshLayout.OnFinishListener() {
            @Override
            public void onFinish() {
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created once and holds the shared records list, so later calls reuse it.
        if (adapter == null) {
            adapter = new PhysicalTestRecordListAdapter(this, records);
        }
        adapter.setListener(new IndexClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        updateUploadButton();
        loadSuccess();
    }

    private void updateUploadButton() {
        // The button shows the pending count, for example "上传成绩(3)" for three stored grades, and
        // is hidden when there are none.
        if (uploadTasks.size() > 0) {
            defaultToolBarTextviewOther.setVisibility(View.VISIBLE);
            defaultToolBarTextviewOther.setText("上传成绩(" + uploadTasks.size() + ")");
        } else {
            defaultToolBarTextviewOther.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        // Load-more is turned back on because a refresh starts again from page 1.
        refreshLayout.setOnLoadMore(true);
        initViews();
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        // Asks for the next page; the result arrives in successLoadMore.
        presenter.loadMoreRecords(sportsTaskId);
    }

    @OnClick(R.id.default_tool_bar_text_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                uploadGrade();
                break;
            default:
                break;
        }
    }

    public void uploadGrade() {
        // Nothing is sent when the intent gave no task id or no grades are stored.
        if (sportsTaskId == -1 || CollectionUtils.isEmpty(uploadTasks)) {
            ToastUtils.show(this, "没有未上传记录");
            return;
        }
        if (presenter == null) {
            presenter = new PhysicalTestRecordPresenter(this);
        }
        // The whole task list is sent as one JSON string. The waiting dialog is closed in
        // successUpload.
        String jsonTasks = GsonUtils.getGson().toJson(uploadTasks);
        showWaitingDialog();
        presenter.uploadRecords(sportsTaskId, jsonTasks);
    }
}
