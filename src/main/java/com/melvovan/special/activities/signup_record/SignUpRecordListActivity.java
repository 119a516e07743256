/*
 * Shows a paged, sectioned list of sign-in records under a summary header, and lets editable
 * entries have their status changed through a dialog. onCreate reads the query values from the
 * intent, sets up the title, pull layout and list, then initViews asks the presenter for page one.
 * Each presenter answer (first load, refresh or load-more) funnels into bindRecords, which
 * rebuilds the adapter's section list. The isLoaded flag decides whether a failure replaces the
 * whole screen or only stops a pull indicator. The refreshing and loadingMore flags stop a second
 * request of the same kind from starting while one is pending.
 */
package com.melvovan.special.activities.signup_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.SignUpRecordSectionAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.SignCount;
import com.melvovan.special.entity.SignRecordResponse;
import com.melvovan.special.entity.SignUpRecordEntity;
import com.melvovan.special.entity.SignUpRecordSection;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SignUpType;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.ModifySignUpDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignUpRecordListActivity extends LoadActivity implements BaseQuickAdapter.OnItemChildClickListener, SignUpRecordContract.View {

    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private String studentNum;
    private String signinId;
    private String courseId;
    /**
     * Holds every record shown so far across pages; bindRecords clears it only for a first-page
     * result and appends each load-more page to it.
     */
    private List<SignUpRecordEntity> recordList = new ArrayList<>();
    /**
     * Adapter data: section headers interleaved with one entry per record; the same list instance
     * is handed to sectionAdapter and is rebuilt in place by every bindRecords call.
     */
    private ArrayList<SignUpRecordSection> sectionList;
    private SignUpRecordPresenter presenter = new SignUpRecordPresenter(this);
    private SignUpRecordSectionAdapter sectionAdapter;
    private String studentName;
    /**
     * Number of current sign-in entries at the front of the list from the last first-page
     * response; bindRecords uses it to place the history header right after them.
     */
    int currentCount = 0;
    List<SignUpRecordEntity> currentSignin = new ArrayList<>();
    /**
     * Set while a refresh request is pending and cleared when its answer or failure arrives.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private int roleType;
    ArrayList<SignUpType> signUpTypes = new ArrayList<>();
    /**
     * Latest response of any kind; bindRecords reads its counts for the header and
     * showModifyDialog builds the status choices from it, so it must be assigned before
     * bindRecords runs.
     */
    private SignRecordResponse recordResponse;
    private TextView headerView;

    @Override
    public void reLoad() {
        // Retries from the failure screen by asking for the first page again.
        super.reLoad();
        initViews();
    }

    private void initViews() {
        // Marks this as a full-screen load, so onLoadError shows the failure page instead of only
        // stopping the pull indicators.
        isLoaded = true;
        if (presenter == null)
            presenter = new SignUpRecordPresenter(this);
        presenter.loadRecords(roleType, studentNum, signinId, courseId);
    }

    /**
     * Built on first use and reused for later edits.
     */
    private ModifySignUpDialog modifyDialog;
    /**
     * The record being edited; the confirm listener reads this field at confirm time because the
     * listener is created once and outlives any single click.
     */
    private SignUpRecordEntity modifyEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_sign_up_record_list);
        unbinder = ButterKnife.bind(this);

        Intent i = getIntent();
        // Without extras the strings stay null and roleType stays 0; with extras but no role_type,
        // roleType becomes -1.
        if (i.getExtras() != null) {
            studentNum = i.getStringExtra("student_num");
            signinId = i.getStringExtra("signin_id");
            courseId = i.getStringExtra("course_id");
            studentName = i.getStringExtra("student_name");
            roleType = i.getIntExtra("role_type", -1);
        }

        // The views must be set up before initViews, because the responses bind into the adapter
        // and refreshLayout.
        setupTitle();
        setupRefreshLayout();
        setupRecyclerView();

        initViews();
    }

    private void setupTitle() {
        titleText.setMaxLines(1);
        // Role 2 shows the student as "name(number)"; every other role gets the fixed "sign-in
        // records" title.
        if (roleType == 2) {
            titleText.setText(studentName + "(" + studentNum + ")");
        } else {
            titleText.setText("签到记录");
        }
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        if (sectionAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewMessageList.setLayoutManager(linearLayoutManager);
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));
            sectionList = new ArrayList<>();
            // Inflated with no parent so it exists on its own before the adapter adds it as a
            // header row.
            headerView = (TextView) LayoutInflater.from(context).inflate(R.layout.header_sign_up_record_list,
                    null);
            // The adapter gets the same sectionList instance that bindRecords refills.
            sectionAdapter = new SignUpRecordSectionAdapter(sectionList, roleType);
            sectionAdapter.addHeaderView(headerView);
            recyclerViewMessageList.setAdapter(sectionAdapter);

            sectionAdapter.setOnItemChildClickListener(this);
        }
    }

    private void setupRefreshLayout() {
        // Load-more only happens on an explicit pull-up, never automatically at the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing isLoaded makes a failure of this request only end the indicator, not
                // replace the screen.
                isLoaded = false;
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshRecords(roleType, studentNum, signinId, courseId);
                } else {
                    // A refresh is already pending, so this gesture's indicator is closed without
                    // sending a second request.
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoaded = false;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMoreRecords(roleType, studentNum, signinId, courseId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void successLoadList(SignRecordResponse response) {
        // With no bound refreshLayout the list can't be updated, so the failure page is shown
        // instead.
        if (refreshLayout == null) {
            loadFailed();
            return;
        }
        if (response == null) {
            loadEmpty();
            return;
        }

        this.recordResponse = response;
        this.currentSignin = response.current_signin;
        currentCount = currentSignin == null ? 0 : currentSignin.size();

        // Only for role 2 do the current sign-in entries become editable through the status
        // dialog.
        if (currentSignin != null && roleType == 2) {
            for (int i = 0; i < currentCount; i++) {
                currentSignin.get(i).canEdit = true;
            }
        }

        List<SignUpRecordEntity> signin_list = response.signin_list;
        // Current entries are put in front of the first history page. For example, 2 current plus
        // 8 history records gives 10 items, which is not below 10, so load-more stays enabled.
        if (!SignRegionPicker.isEmpty(currentSignin)) {
            if (signin_list == null) {
                signin_list = new ArrayList<>();
            }
            signin_list.addAll(0,currentSignin);
        }
        if (signin_list != null && signin_list.size() > 0) {
            // A list of fewer than 10 items is treated as the last page.
            if (signin_list.size() < 10) {
                //如果一页放不下10个item就是不用加载更多
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            bindRecords(signin_list, true);
        } else {
            // Neither current nor history records: show the empty page.
            loadEmpty(R.drawable.zwqdjl, context.getString(R.string.no_sign_records));
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void successRefresh(SignRecordResponse response) {
        if (refreshLayout == null) {
            loadFailed();
            return;
        }
        // Null data on refresh only closes the indicator and keeps the list already shown.
        if (response == null) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
            return;
        }

        // Assigned before bindRecords, which reads its counts.
        recordResponse = response;

        List<SignUpRecordEntity> signin_list = response.signin_list;
        this.currentSignin = response.current_signin;
        currentCount = currentSignin == null ? 0 : currentSignin.size();
        if (currentSignin != null && roleType == 2) {
            for (int i = 0; i < currentCount; i++) {
                currentSignin.get(i).canEdit = true;
            }
        }

        if (!SignRegionPicker.isEmpty(currentSignin)) {
            if (signin_list == null) {
                signin_list = new ArrayList<>();
            }
            signin_list.addAll(0,currentSignin);
        }
        if (signin_list != null && signin_list.size() > 0) {
            if (signin_list.size() < 10) {
                //如果一页放不下10个item就是不用加载更多
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            bindRecords(signin_list, true);
        } else {
            loadEmpty(R.drawable.zwqdjl, context.getString(R.string.no_sign_records));
            refreshLayout.setNoMoreData(true);
        }

        // Cleared only after binding, so another refresh can start once this one has been shown.
        refreshing = false;
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void successLoadMore(SignRecordResponse response) {
        if (refreshLayout == null) {
            loadFailed();
            return;
        }
        if (response == null) {
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
            return;
        }

        recordResponse = response;

        List<SignUpRecordEntity> signin_list = response.signin_list;
        // A load-more page holds history records only; current sign-ins are not added again.
        if (signin_list != null && signin_list.size() > 0) {
            if (signin_list.size() < 10) {
                //如果一页放不下10个item就是不用加载更多
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // Passing false keeps the earlier pages in recordList and appends this one.
            bindRecords(signin_list, false);
        } else {
            //如果一页放不下10个item就是不用加载更多
            refreshLayout.setNoMoreData(true);
        }

        // Reset for every non-null answer, whether or not it held records.
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void successSetStatus(Result result) {
        ToastUtils.showTextToast(context, "修改签到状态成功");
        // Posts an empty response on the event bus for any subscriber, then reloads the first page
        // as a full-screen load.
        EventBus.getDefault().post(new SignRecordResponse());
        initViews();
    }

    @Override
    public void failSetStatus(String message) {
        if (UrlStringUtils.allPresent(message)) {
            ToastUtils.showTextToast(context, message);
        }
    }

    private void bindRecords(List<SignUpRecordEntity> list, boolean isRefresh) {
        for (int i = 0; i < list.size(); i++) {
            SignUpRecordEntity entity = list.get(i);
            // Each record is stamped with the screen's role before it reaches the adapter.
            entity.role_type = roleType;
        }

        if (recordList == null) {
            recordList = new ArrayList<>();
        }

        // Only a first-page result drops the old records; the section list is always rebuilt from
        // the whole recordList.
        if (isRefresh) {
            recordList.clear();
        }
        if (sectionList != null) {
            sectionList.clear();
        }

        recordList.addAll(list);

        for (int i = 0; i < recordList.size(); i++) {
            SignUpRecordEntity entity = recordList.get(i);
            SignUpRecordSection section = new SignUpRecordSection(entity);
            // Only the first record gets a header in front of it: "today's sign-in" for role 1,
            // "this sign-in" for any other role.
            if (i == 0) {
                SignUpRecordSection sectionHeader;
                if (roleType == 1) {
                    sectionHeader = new SignUpRecordSection(true, "今日签到");
                } else {
                    sectionHeader = new SignUpRecordSection(true, "本次签到");
                }
                sectionList.add(sectionHeader);
            }
            sectionList.add(section);
        }

        SignUpRecordSection sectionHeader = new SignUpRecordSection(true, "历史签到");
        // The history header goes right after the current entries. With currentCount 2 the list
        // starts [header, c1, c2, ...], so index 3 lands after c2; with no current entries it
        // lands at index 1, after the top header.
        sectionList.add(currentCount + 1, sectionHeader);

        // Expects signin_count to be present in the latest response.
        List<SignCount> signin_count = recordResponse.signin_count;
        //共参与0次签到任务，签到4次，0次未签到，3次迟到补签，2次请假，0次作弊补签
        int total = 0;
        int late = 0;
        int leave = 0;
        int cheat = 0;
        int sign = 0;
        int unSign = 0;

        // Maps each status code to its counter, with 100 holding the total. Statuses that are
        // absent leave their counter at 0, and unknown codes are ignored.
        for (int i = 0; i < signin_count.size(); i++) {
            SignCount signCount = signin_count.get(i);
            switch (signCount.status) {
                case 100:
                    total = signCount.count;
                    break;
                case 0:
                    unSign = signCount.count;
                    break;
                case 1:
                    sign = signCount.count;
                    break;
                case 2:
                    late = signCount.count;
                    break;
                case 3:
                    leave = signCount.count;
                    break;
                case 4:
                    cheat = signCount.count;
                    break;
            }
        }

        headerView.setText("共参与" + total + "次签到任务，签到" + sign + "次，" + unSign + "次未签到，" + late +
                "次迟到补签，" + leave + "次请假，" + cheat + "次作弊补签");
        onDataUpdated();
    }

    private void onDataUpdated() {
        sectionAdapter.notifyDataSetChanged();
        // Later failures then only stop the pull indicators rather than showing the failure page.
        isLoaded = false;
        loadSuccess();
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        onLoadError();
    }

    @Override
    protected Releasable createPresenter() {
        // The base class receives the same presenter instance that was created when the field was
        // initialized.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        onLoadError();
    }

    private void onLoadError() {
        // After a full-screen load, show the failure page. Otherwise reset both guards and close
        // both indicators as failed, so the user can pull again.
        if (isLoaded)
            loadFailed();
        else {
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_sign_up_status:
                SignUpRecordSection section = sectionList.get(position);
                final SignUpRecordEntity entity = section.t;
                // Header rows and records without canEdit ignore the click.
                if (section.isHeader || !entity.canEdit) {
                    return;
                }
                showModifyDialog(entity);
                break;
        }
    }

    private void showModifyDialog(final SignUpRecordEntity entity) {
        List<SignCount> signin_count = recordResponse.signin_count;
        // With no counts there are no status options, so no dialog is shown.
        if (SignRegionPicker.isEmpty(signin_count))
            return;

        // The list is reused and shared with the dialog, so it is cleared to keep options from an
        // earlier edit from piling up.
        if (signUpTypes != null) {
            signUpTypes.clear();
        }

        for (int i = 0; i < signin_count.size(); i++) {
            SignCount signCount = signin_count.get(i);
            SignUpType signUpType = new SignUpType();
            signUpType.type = signCount.status;
            // Preselects the option that matches the record's current status.
            signUpType.checked = signUpType.type == entity.status;
            switch (signCount.status) {
                case 0:
                    signUpType.name = "未签到";
                    break;
                case 1:
                    signUpType.name = "已签到";
                    break;
                case 2:
                    signUpType.name = "迟到补签";
                    break;
                case 3:
                    signUpType.name = "已请假";
                    break;
                case 4:
                    signUpType.name = "作弊补签";
                    break;
            }
            // Code 100 carries the total count and is not a status that can be chosen.
            if (signUpType.type != 100)
                signUpTypes.add(signUpType);
        }

        if (modifyDialog == null) {
            modifyDialog = new ModifySignUpDialog(this);
            modifyDialog.setOnSignUpActionListener(new ModifySignUpDialog.OnSignUpActionListener() {
                @Override
                public void onCancel() {

                }
                @Override
                public void onConfirm() {
                    // Sends one request per checked option, using the signin_id of the record
                    // stored in modifyEntity.
                    for (int i = 0; i < signUpTypes.size(); i++) {
                        SignUpType signUpType = signUpTypes.get(i);
                        if (signUpType.checked) {
                            presenter.setSignStatus("" + studentNum, "" + modifyEntity.signin_id,
                                    signUpType.type);
                        }
                    }
                }
            });
        } else {
            // A reused dialog still on screen is closed before it gets the new options.
            if (modifyDialog.isShowing()) {
                modifyDialog.dismiss();
            }
        }
        // Assigned before show, so a confirm acts on the record that was just clicked.
        modifyEntity = entity;
        modifyDialog.setSignUpTypes(signUpTypes);
        modifyDialog.show();
    }
}
