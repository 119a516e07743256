/*
 * Shows the students of one exam plan as a paged list with pull-to-refresh and pull-up load-more,
 * and opens a student's paper when a row is tapped. onCreate reads the plan id and paper name from
 * the intent, then sets up the toolbar, the refresh listeners and the RecyclerView before asking
 * ExamStudentListPresenter for page 1. The presenter answers through successLoadList,
 * successRefresh, successLoadMore or failLoad. Each success path goes through addStudents, which
 * replaces or extends the shared mStudentList that the adapter displays. The mIsRefreshing and
 * mIsLoadingMore flags block overlapping requests of the same kind, and isLoaded separates a
 * failed first load from a failed refresh or load-more.
 */
package com.melvovan.special.activities.student_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.onlineexam.ExamQuestionActivity;
import com.melvovan.special.adapter.ExamStudentListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ExamStudentListEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain 在线考试学生列表Activity
 */
public class ExamStudentListActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, ExamStudentListContract.ExamStudentListView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_divider)
    View default_tool_bar_divider;
    @BindView(R.id.recyclerView_message_list)
    RecyclerView mRecyclerView;    // RecyclerView
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String mPlanId;    // 计划ID
    private String mPaperName; // 试卷名称
    private ExamStudentListAdapter mAdapter;
    private List<ExamStudentListEntity> mStudentList = new ArrayList<>(); // 学生列表
    /**
     * Built in the field initializer with this activity as its view, so it exists before onCreate
     * runs; loadData recreates it only if it has been set to null.
     */
    private ExamStudentListPresenter mPresenter = new ExamStudentListPresenter(this);
    /**
     * Set when a refresh request is sent and cleared when its result or failure comes back; a
     * second pull in between is closed at once instead of sending another request.
     */
    private boolean mIsRefreshing = false;
    private boolean mIsLoadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the screen's content layout before the view fields are read below.
        setCustomView(R.layout.fragment_online_exam);
        Intent data = getIntent();
        // Without extras, mPlanId and mPaperName stay null; the toolbar then shows its fixed
        // title, and the plan id is sent as the text "null".
        if (data.getExtras() != null) {
            mPlanId = data.getStringExtra("plan_id");
            mPaperName = data.getStringExtra("paper_name");
        }
        // The order matters: the toolbar needs mPaperName from the intent, and the adapter must
        // exist before loadData, because results call mAdapter.notifyDataSetChanged.
        initToolBar();
        initViews();
        initRecyclerView();
        loadData();
    }

    private void initViews() {
        // With auto load-more off, the next page is requested only when the user actually pulls
        // up.
        refreshLayout.setEnableAutoLoadMore(false);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing isLoaded makes a failure of this request go to handleLoadFailure's
                // refresh branch, which stops the spinner, instead of showing the full failure
                // state.
                isLoaded = false;
                if (!mIsRefreshing) {
                    mIsRefreshing = true;
                    mPresenter.refreshStudentList(mPlanId);
                } else {
                    // A refresh is already running, so this pull's indicator is closed and the
                    // running request is left alone.
                    refreshLayout.finishRefresh();
                }
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoaded = false;
                if (!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    mPresenter.loadMoreStudents(mPlanId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    // init tool bar
    private void initToolBar() {
        default_tool_bar_divider.setVisibility(View.GONE);
        defaultToolBarTextview.setMaxLines(1);
        // Uses the paper name as the title when UrlStringUtils.allPresent accepts it, and
        // otherwise the fixed title.
        if (UrlStringUtils.allPresent(mPaperName)) {
            defaultToolBarTextview.setText(mPaperName);
        } else {
            defaultToolBarTextview.setText("考试成绩管理");
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Marks the initial load, so a failure before the first success shows the page-level
        // failure state.
        isLoaded = true;
        if (mPresenter == null) {
            mPresenter = new ExamStudentListPresenter(this);
        }
        mPresenter.loadStudentList(mPlanId);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The guard makes setup run once, so the header view, divider decoration and click
        // listener are never added twice.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setHasFixedSize(true);
            // The adapter is built on mStudentList itself, which is why addStudents edits that
            // list in place.
            mAdapter = new ExamStudentListAdapter(mStudentList);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
            // 设置HeaderView
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_online_exam_student_list_header, null);
            mAdapter.addHeaderView(headerView);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * 成功加载学生列表
     *
     * @param data
     */
    @Override
    public void successLoadList(List<ExamStudentListEntity> data) {
        // refreshLayout is nulled when the view binding is unbound, so a response that arrives
        // after that is reported as a failure and no views are touched.
        if (refreshLayout == null) {
            loadFailed();
        } else if (data != null && data.size() > 0) {
            // The page size is taken as 10: a page of 7 turns on the no-more-data state, while a
            // full page of 10 keeps load-more enabled even if the next page turns out empty.
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // The first page replaces whatever the list held.
            addStudents(data, true);
        } else {
            // An empty or null first page shows the empty message and stops load-more.
            loadEmpty(mContext.getString(R.string.no_student_list));
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * 成功刷新学生列表
     *
     * @param data
     */
    @Override
    public void successRefresh(List<ExamStudentListEntity> data) {
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (data != null && data.size() > 0) {
                if (data.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addStudents(data, true);
            } else {
                loadEmpty(mContext.getString(R.string.no_student_list));
                refreshLayout.setNoMoreData(true);
            }
            // The flag is cleared only after the list is updated, and then the pull indicator is
            // closed as successful.
            mIsRefreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * 成功加载更多学生列表
     *
     * @param data
     */
    @Override
    public void successLoadMore(List<ExamStudentListEntity> data) {
        if (refreshLayout == null) {
            loadFailed();
        } else {
            if (data != null && data.size() > 0) {
                if (data.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addStudents(data, false);
            } else {
                // An empty page leaves the list unchanged and only marks the end of the data.
                refreshLayout.setNoMoreData(true);
            }
            // Clearing the flag lets the next pull-up send a request again.
            mIsLoadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * 拼装学生数据
     *
     * @param data        数据
     * @param isOverwrite 是否覆盖
     */
    private void addStudents(List<ExamStudentListEntity> data, boolean isOverwrite) {
        // A new list created here would not be the one the adapter was given, so this guard
        // matters only if the field is ever set to null.
        if (mStudentList == null) {
            mStudentList = new ArrayList<>();
        }
        if (isOverwrite) {
            // Clearing before addAll makes a refresh show only the new page rather than adding it
            // to old rows.
            mStudentList.clear();
        }
        mStudentList.addAll(data);
        showList();
    }

    /**
     * 展示列表
     */
    private void showList() {
        // Redraws all rows, because addStudents may have replaced the whole list.
        mAdapter.notifyDataSetChanged();
        // After any data has been shown, later failures are treated as refresh or load-more
        // failures.
        isLoaded = false;
        loadSuccess();
    }

    /**
     * 加载失败
     *
     * @param msg 提示消息
     */
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleLoadFailure();
    }

    /**
     * 创建Presenter
     *
     * @return P
     */
    @Override
    protected Releasable createPresenter() {
        // Hands the base class the same presenter instance this activity sends its requests
        // through.
        return mPresenter;
    }

    /**
     * 加载异常
     *
     * @param result 异常信息
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure();
    }

    // 处理加载失败
    private void handleLoadFailure() {
        // isLoaded is true only between loadData and the first successful display, so only a
        // failed first load reaches loadFailed.
        if (isLoaded) {
            loadFailed();
        } else {
            // Both flags are reset and both indicators closed as failed, because this path does
            // not know whether the failed request was a refresh or a load-more.
            mIsRefreshing = false;
            mIsLoadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * RecyclerView的Item点击事件，进入试卷详情页面
     *
     * @param adapter  Adapter
     * @param view     Item View
     * @param position 点击的位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is used directly as an index into mStudentList.
        ExamStudentListEntity entity = mStudentList.get(position);
        Intent intent = new Intent(mContext, ExamQuestionActivity.class);
        // Passes the mode and role values together with the student's paper id and name and the
        // plan's paper name to the question screen.
        intent.putExtra("mode", 1);
        intent.putExtra("role_type", 2);
        intent.putExtra("paper_id", entity.paper_id);
        intent.putExtra("paper_name", mPaperName);
        intent.putExtra("student_name", entity.name);
        startActivity(intent);
    }
}
