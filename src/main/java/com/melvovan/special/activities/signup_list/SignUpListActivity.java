/*
 * Shows a paged list of sign-in records for one course, with roleType and course_id from the
 * launching Intent deciding which list is fetched and what a row tap or the title bar's right text
 * opens. Loading goes through SignUpListPresenter, which answers via successLoadList,
 * successRefresh, successLoadMore or failLoad; each success path stores rows in recordList, which
 * the adapter shares. The inherited isLoaded flag tells a full load (initViews) from a pull, so a
 * failure shows either a failed page or just closes the pull indicator. A returning draft editor
 * and role-filtered EventBus events trigger a fresh full load.
 */
package com.melvovan.special.activities.signup_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.set_signup.AddSignUpActivity;
import com.melvovan.special.activities.signup.StudentSignUpActivity;
import com.melvovan.special.activities.signup_member.SignUpMemberListActivity;
import com.melvovan.special.adapter.SignUpListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.SignUpRecordEntity;
import com.melvovan.special.entity.StudentSignResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.SignUpListRefreshEvent;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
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

public class SignUpListActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, SignUpListContract.SignUpListView {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Handed to the adapter once in initRecyclerView; updateRecords changes it in place and then
     * notifies, so the adapter sees new rows without being given a new list.
     */
    private List<SignUpRecordEntity> recordList = new ArrayList<>();

    private SignUpListAdapter adapter;

    private Unbinder unbinder;

    /**
     * Created with the field so it exists before onCreate; initViews recreates it only if it has
     * become null.
     */
    private SignUpListPresenter presenter = new SignUpListPresenter(this);

    /**
     * Read from the role_type extra; the values 1 and 2 choose different title-bar, row-click and
     * event behaviour, and the presenter sends 1 to one endpoint and any other value to another.
     */
    private int roleType;
    private String courseId;
    /**
     * Set when a pull-to-refresh request goes out and cleared on its success or on any load
     * failure, so at most one refresh request is pending at a time.
     */
    private boolean refreshRequested = false;
    /**
     * Same guard for pull-up load-more, cleared by successLoadMore or by any load failure.
     */
    private boolean loadMoreRequested = false;


    /**
     * Runs the base reload and then repeats the full first-page load, so a retry goes through the
     * same path as onCreate.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    /**
     * Marking isLoaded true makes a failure of this first-page request show the failed page rather
     * than only closing a pull indicator.
     */
    private void initViews() {
        isLoaded = true;
        if (presenter == null) {
            presenter = new SignUpListPresenter(this);
        }
        presenter.loadList(roleType, courseId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setCustomView(R.layout.activity_sign_up_record_list);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without extras roleType stays 0 and courseId null; with extras but no role_type it falls
        // back to -1. Neither matches 1 or 2, so such a screen gets neither role's title-bar
        // setup.
        if (intent.getExtras() != null) {
            roleType = intent.getIntExtra("role_type", -1);
            courseId = intent.getStringExtra("course_id");
        }
        // Title bar, refresh layout and adapter are set up before initViews because the load
        // callbacks touch refreshLayout and the adapter.
        initTitleBar();
        initRefreshLayout();
        initRecyclerView();
        initViews();
    }

    private void initTitleBar() {
        divider.setVisibility(View.GONE);
        titleText.setMaxLines(1);
        titleText.setText("课程签到");
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        // Role 1 hides the right text; role 2 shows it as the button that onViewClicked uses to
        // open AddSignUpActivity.
        if (roleType == 1) {
            rightText.setVisibility(View.GONE);
        } else if (roleType == 2) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("发起签到");
            rightText.setTextColor(ContextCompat.getColor(activity, R.color.theme_color));
        }
    }

    private void initRecyclerView() {
        // Guarded so the layout manager, divider and header are added only once even if this runs
        // again.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));
            recyclerViewMessageList.setHasFixedSize(true);

            // An 8dp blank header in the window background colour spaces the first row from the
            // top.
            View headerView = new View(context);
            headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F)));

            adapter = new SignUpListAdapter(recordList);
            adapter.addHeaderView(headerView);
            recyclerViewMessageList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }

    }

    private void initRefreshLayout() {
        // Automatic load-more is off, so further pages are requested only through the load-more
        // listener below.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull is not a full load, so a failure of it only closes the indicator in
                // handleLoadFailure.
                isLoaded = false;
                // A second pull while one is pending sends no request; refreshLayout.finishRefresh() is called
                // instead.
                if (!refreshRequested) {
                    refreshRequested = true;
                    presenter.refreshList(roleType, courseId);
                } else {
                    SignUpListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoaded = false;
                // Same duplicate guard as refresh: a pull-up made while a load-more is pending is
                // closed without sending a request.
                if (!loadMoreRequested) {
                    loadMoreRequested = true;
                    presenter.loadMoreList(roleType, courseId);
                } else {
                    SignUpListActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page size is taken as 10: a first page of fewer rows, e.g. 7, is treated as the last and
     * turns load-more off, while exactly 10 leaves it on. A null or empty list shows the empty
     * state and leaves recordList untouched.
     */
    @Override
    public void successLoadList(List<SignUpRecordEntity> list) {
        // refreshLayout is null after the view binding's unbind, so a late answer is reported as a
        // failure instead of touching views.
        if (refreshLayout == null) {
            loadFailed();
            return;
        }
        if (list == null || list.size() <= 0) {
            loadEmpty(R.drawable.qiandao, context.getString(R.string.no_sign_tasks));
            refreshLayout.setNoMoreData(true);
        } else {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateRecords(list, true);
        }
    }

    /**
     * Same handling as successLoadList, then releases the refresh guard and closes the pull-down
     * indicator as successful.
     */
    @Override
    public void successRefresh(List<SignUpRecordEntity> list) {
        if (refreshLayout == null) {
            loadFailed();
            return;
        }
        if (list == null || list.size() <= 0) {
            loadEmpty(R.drawable.qiandao, context.getString(R.string.no_sign_tasks));
            refreshLayout.setNoMoreData(true);
        } else {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateRecords(list, true);
        }
        refreshRequested = false;
        refreshLayout.finishRefresh(true);
    }

    /**
     * An empty page only turns load-more off and keeps the shown rows; in every case the guard is
     * released and the indicator closed as successful.
     */
    @Override
    public void successLoadMore(List<SignUpRecordEntity> list) {
        if (refreshLayout == null) {
            loadFailed();
            return;
        }
        if (list == null || list.size() <= 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateRecords(list, false);
        }
        loadMoreRequested = false;
        refreshLayout.finishLoadMore(true);
    }

    /**
     * Stamps each entity with this screen's roleType, then replaces (isRefresh) or extends
     * recordList. E.g. 10 stored rows plus a load-more page of 4 give 14, while a refresh
     * returning 4 leaves 4.
     */
    private void updateRecords(List<SignUpRecordEntity> recordEntityList, boolean isRefresh) {
        for (SignUpRecordEntity entity : recordEntityList) {
            entity.role_type = roleType;
        }
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        if (isRefresh) {
            recordList.clear();
        }
        recordList.addAll(recordEntityList);
        showRecords();
    }

    private void showRecords() {
        adapter.notifyDataSetChanged();
        // Clearing isLoaded after a success makes later failures count as pull failures until
        // initViews sets it again.
        isLoaded = false;
        loadSuccess();
    }

    /**
     * Both failLoad overloads let the base class report the failure first, then reset the pending
     * flags and indicators through handleLoadFailure.
     */
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleLoadFailure();
    }

    /**
     * Hands the same presenter instance to the base class as its Releasable.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure();
    }

    /**
     * When isLoaded is true, the failed request was a full load and is shown as a failed page.
     * Otherwise it was a pull. Both pending flags are cleared either way to allow the next one.
     */
    private void handleLoadFailure() {

        if (isLoaded) {
            refreshRequested = false;
            loadMoreRequested = false;
            loadFailed();
        } else {
            refreshRequested = false;
            loadMoreRequested = false;
            // 刷新跟加载跟新相关
            if (refreshLayout != null) {
                // Both indicators are closed as unsuccessful because the failure callbacks do not
                // say which pull failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }

    }

    /**
     * position indexes recordList directly. Role 1 opens StudentSignUpActivity with the record's
     * time and location fields only when issign is 0; other issign values do nothing. Any other
     * role opens a status-0 record as a draft for result 293, and any other status in the member
     * list, with signin_status true only for status 1.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SignUpRecordEntity recordEntity = recordList.get(position);
        if (roleType == 1) {
            if (recordEntity.issign == 0) {
                Intent signupIntent = new Intent(context, StudentSignUpActivity.class);
                signupIntent.putExtra("signin_id", recordEntity.signin_id);
                signupIntent.putExtra("signin_range", recordEntity.signin_range);
                signupIntent.putExtra("signin_start_time", recordEntity.signin_start_time);
                signupIntent.putExtra("signin_normal_time", recordEntity.signin_normal_time);
                signupIntent.putExtra("signin_lat", recordEntity.signin_latitude);
                signupIntent.putExtra("signin_location", recordEntity.signin_location);
                signupIntent.putExtra("signin_lng", recordEntity.signin_longitude);
                startActivity(signupIntent);
            }
        } else {
            if (recordEntity.status == 0) {
                Intent signupIntent = new Intent(context, AddSignUpActivity.class);
                signupIntent.putExtra("signUpRecordEntity", recordEntity);
                signupIntent.putExtra("course_id", courseId);
                signupIntent.putExtra("is_draft", true);
                startActivityForResult(signupIntent, 293);
            } else {
                Intent sendSignUpIntent = new Intent(context, SignUpMemberListActivity.class);
                sendSignUpIntent.putExtra("role_type", roleType);
                sendSignUpIntent.putExtra("signin_id", recordEntity.signin_id);
                sendSignUpIntent.putExtra("signin_status", recordEntity.status == 1);
                startActivity(sendSignUpIntent);
            }
        }
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                if (roleType == 1) {
                    // do by nothing
                } else if (roleType == 2) {
                    /*获取最新的草稿数据*/
                    if (!SignRegionPicker.isEmpty(recordList)) {
                        // Copies only location, range and normal time from the first record into a
                        // new entity, so the new draft reuses those settings but none of the
                        // record's other fields.
                        SignUpRecordEntity recordEntity = recordList.get(0);
                        if (recordEntity != null) {
                            SignUpRecordEntity cloneSignRecord = new SignUpRecordEntity();
                            cloneSignRecord.signin_latitude = recordEntity.signin_latitude;
                            cloneSignRecord.signin_longitude = recordEntity.signin_longitude;
                            cloneSignRecord.signin_location = recordEntity.signin_location;
                            cloneSignRecord.signin_range = recordEntity.signin_range;
                            cloneSignRecord.signin_normal_time = recordEntity.signin_normal_time;
                            Intent signupIntent = new Intent(context, AddSignUpActivity.class);
                            signupIntent.putExtra("signUpRecordEntity", cloneSignRecord);
                            signupIntent.putExtra("course_id", courseId);
                            signupIntent.putExtra("is_draft", true);
                            startActivity(signupIntent);
                        }
                    } else {
                        // With no records there is nothing to copy, so the editor opens with
                        // is_draft false and only the course id.
                        Intent signupIntent = new Intent(context, AddSignUpActivity.class);
                        signupIntent.putExtra("course_id", courseId);
                        signupIntent.putExtra("is_draft", false);
                        startActivity(signupIntent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the draft editor opened from onItemClick uses request code 293; a successful return
        // reloads the first page.
        if (resultCode == Activity.RESULT_OK && requestCode == 293) {
            initViews();
        }
    }

    /**
     * Delivered on the main thread; a StudentSignResult reloads only a role 1 list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StudentSignResult event) {
        if (roleType == 1) {
            initViews();
        }
    }

    /**
     * A SignUpListRefreshEvent reloads only a role 2 list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignUpListRefreshEvent event) {
        if (roleType == 2) {
            initViews();
        }
    }
}
