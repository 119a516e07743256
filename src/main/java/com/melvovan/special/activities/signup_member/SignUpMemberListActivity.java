/*
 * Shows the members of one sign-in as a searchable, filterable, paged list, and lets a role-2 user
 * end the sign-in. onCreate reads the sign-in id, role and status from the intent, wires the views
 * and asks the presenter for page 1. The presenter then calls back into successLoadList,
 * successRefresh, successLoadMore, successFinish or the failure methods. Every loaded page is
 * merged into members, while the adapter may show members, searchResults or filteredMembers,
 * depending on the search box and the filter dialog. The refreshing, loadingMore and isLoaded
 * flags decide whether a failure only ends a pull gesture or shows the full failure page.
 */
package com.melvovan.special.activities.signup_member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.signup_record.SignUpRecordListActivity;
import com.melvovan.special.adapter.SignUpMemberListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.CourseOrSignMemberEntity;
import com.melvovan.special.entity.OnlineCourseEntity;
import com.melvovan.special.entity.SignRecordResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SignMemberListResponse;
import com.melvovan.special.entity.response.SignUpType;
import com.melvovan.special.events.SignUpListRefreshEvent;
import com.melvovan.special.location.SignUpRecordManager;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.ModifySignUpDialog;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到人员名单
 */
public class SignUpMemberListActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener,
        SignUpMemberContract.IView {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SignUpMemberListAdapter adapter;

    private Unbinder unbinder;

    /**
     * Read from the "role_type" extra and -1 when the extra is absent; 2 enables the finish-sign
     * bar and event-driven reloads, and every loaded entity is stamped with this value.
     */
    private int roleType;
    private String signinId;

    /**
     * Every member loaded so far across all pages; the adapter starts on this very list, and
     * search and filter results are built from it.
     */
    private List<CourseOrSignMemberEntity> members = new ArrayList<>();
    /**
     * Result of the sign-up type filter dialog, cleared and rebuilt on each confirm.
     */
    private List<CourseOrSignMemberEntity> filteredMembers = new ArrayList<>();
    /**
     * Created with this activity as its view; requestMemberList recreates it if the field has been
     * nulled.
     */
    private SignUpMemberPresenter presenter = new SignUpMemberPresenter(this);

    @BindView(R.id.tv_finish_sign)
    TextView mTvFinishSign;
    @BindView(R.id.rl_finish_sign)
    RelativeLayout mRlFinishSign;
    /**
     * From the "signin_status" extra; when true, an empty result shows an empty list with the
     * filter hidden instead of the empty page.
     */
    private boolean signInStatus = false;

    /**
     * Set while a pull-to-refresh request is in flight, so a second pull is ended at once; cleared
     * in successRefresh and in handleLoadFailure.
     */
    private boolean refreshing = false;
    /**
     * Same guard for load-more; cleared in successLoadMore and in handleLoadFailure.
     */
    private boolean loadingMore = false;

    private String searchKeyword;

    @BindView(R.id.et_search)
    CrossEditText mEtSearch;//搜索框
    /**
     * Matches for the current search text, refilled on every text change.
     */
    private List<CourseOrSignMemberEntity> searchResults = new ArrayList<>();

    /**
     * Last list response, kept for its count_list, which feeds the filter dialog; null until a
     * page arrives.
     */
    private SignMemberListResponse memberResponse;

    @BindView(R.id.default_tool_bar_text_right)
    TextView default_tool_bar_text_right;

    /**
     * Filter options shown in the dialog; the same list object is refilled on every open, and its
     * checked flags are read on confirm.
     */
    ArrayList<SignUpType> signUpTypes = new ArrayList<>();

    private ModifySignUpDialog modifyDialog;

    /**
     * The base class's retry reruns the first-page request, which also resets the presenter's page
     * counter to 1.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        requestMemberList();
    }

    private void requestMemberList() {
        // Marks this as a first-page load, so handleLoadFailure shows the full failure page rather
        // than just ending a pull gesture.
        isLoaded = true;
        if (presenter == null) {
            presenter = new SignUpMemberPresenter(this);
        }
        presenter.loadFirstPage(signinId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_sign_up_member_list);
        // Binding must happen before any view field is touched below; the EventBus registration is
        // undone in onDestroy.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            roleType = intent.getIntExtra("role_type", -1);
            signinId = intent.getStringExtra("signin_id");
            signInStatus = intent.getBooleanExtra("signin_status", false);
        }
        // Without a sign-in id there is nothing to request, so the screen closes before any view
        // setup.
        if (UrlStringUtils.hasEmptyValue(new String[]{signinId})) {
            finish();
        } else {
            initRefreshLayout();
            initTitleBar();
            initRecyclerView();
            // Sent only after the adapter exists, since each success callback writes into it.
            requestMemberList();
        }
    }

    private void initTitleBar() {
        titleText.setMaxLines(1);
        titleText.setText("签到名单");
        leftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        // The right toolbar text opens the sign-up type filter; onViewClicked routes its clicks to
        // showSignUpTypeFilter.
        rightText.setText("筛选");
    }

    private void initRecyclerView() {
        // The adapter is built once and wraps the members list itself, so later changes to members
        // appear after notifyDataSetChanged.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));
            mEtSearch.setHint("请输入姓名、学号、学院、班级搜索");
            initSearchBox();
            adapter = new SignUpMemberListAdapter(members);
            adapter.bindToRecyclerView(recyclerViewMessageList);
            adapter.setEmptyView(R.layout.search_load_empty);
            adapter.setOnItemClickListener(this);
        }
    }

    private void initSearchBox() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space box restores the full members list; any other text filters
                // members by that keyword.
                searchKeyword = mEtSearch.getText().toString().trim();
                if (searchKeyword != null && searchKeyword.length() <= 0) {
                    adapter.setNewData(members);
                    searchKeyword = "";
                    adapter.notifyDataSetChanged();
                } else {
                    filterMembers();
                }
            }
        });
    }

    private void filterMembers() {
        if (searchResults != null) {
            searchResults.clear();
        }

        for (int i = 0; i < members.size(); i++) {
            CourseOrSignMemberEntity member = members.get(i);
            // Fields are joined with no separator, so a keyword can match across two fields; for
            // example, name "Li" and student_num "2021" give "Li2021", which contains "i20".
            String content = member.name + member.student_num + member.avademy_name + member.class_name + member.major_name;
            if (UrlStringUtils.allPresent(content) && content.contains(searchKeyword)) {
                LogUtils.log(content + "  " + searchKeyword);
                searchResults.add(member);
            }
        }

        // From here the adapter shows searchResults, not members, until the search box is emptied
        // again.
        adapter.setNewData(searchResults);
        loadSuccess();
    }

    private void initRefreshLayout() {
        // Load-more runs only when the user pulls up, never automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull is not a first-page load, so a failure of this request only ends the
                // gesture.
                isLoaded = false;
                if (!refreshing) {
                    refreshing = true;
                    presenter.refreshList(signinId);
                } else {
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
                    presenter.loadNextPage(signinId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void successLoadList(SignMemberListResponse response) {
        // These fields are null once the view binding has been unbound, so a late response is
        // ignored.
        if (mRlFinishSign == null || mTvFinishSign == null) {
            return;
        }

        // A null payload is treated like an empty list: with signInStatus true it shows the
        // (empty) members list and hides the filter, otherwise the empty page.
        if (response == null) {
            if (signInStatus) {
                loadSuccess();
                adapter.setNewData(members);
                rightText.setVisibility(View.GONE);
            } else {
                loadEmpty(getString(R.string.no_records));
            }
            return;
        }

        memberResponse = response;

        // Only role 2 can see the finish-sign bar, and only while course_signin_status is 1;
        // statuses 0 and 2 hide it, and any other value leaves it unchanged.
        if (roleType == 2) {
            switch (response.course_signin_status) {
                case 0:
                    mRlFinishSign.setVisibility(View.GONE);
                    break;
                case 1:
                    if (response.course_signin_status == 1) {
                        mRlFinishSign.setVisibility(View.VISIBLE);
                        mTvFinishSign.setText("结束签到");
                    } else {
                        mRlFinishSign.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    mRlFinishSign.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            mRlFinishSign.setVisibility(View.GONE);
        }

        List<CourseOrSignMemberEntity> data = response.student_list;
        if (data != null && data.size() > 0) {
            rightText.setVisibility(View.VISIBLE);
            // A page of fewer than 10 entries is taken as the last one; for example, 7 entries
            // turn load-more off, while exactly 10 keep it on.
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // true replaces the contents of members rather than appending to them.
            addMembers(data, true);
        } else {
            if (signInStatus) {
                loadSuccess();
                adapter.setNewData(members);
                rightText.setVisibility(View.GONE);
            } else {
                loadEmpty(getString(R.string.no_records));
            }
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void successRefresh(SignMemberListResponse response) {
        if (refreshLayout == null) {
            loadFailed();
            return;
        }

        // Stored even when null, in which case the filter button does nothing until a later
        // response arrives.
        memberResponse = response;

        // The refresh flag and animation are ended here because this branch returns before the
        // common ending below.
        if (response == null) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
            if (signInStatus) {
                loadSuccess();
                adapter.setNewData(members);
                rightText.setVisibility(View.GONE);
            } else {
                loadEmpty(getString(R.string.no_records));
            }
            return;
        }

        List<CourseOrSignMemberEntity> list = response.student_list;
        if (list != null && list.size() > 0) {
            rightText.setVisibility(View.VISIBLE);
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            addMembers(list, true);
        } else {
            if (signInStatus) {
                loadSuccess();
                adapter.setNewData(members);
                rightText.setVisibility(View.GONE);
            } else {
                loadEmpty(getString(R.string.no_records));
            }
            refreshLayout.setNoMoreData(true);
        }
        refreshing = false;
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void successLoadMore(SignMemberListResponse response) {
        if (refreshLayout == null) {
            loadFailed();
            return;
        }

        memberResponse = response;

        // A null response or an empty page only marks the end of the data; the members already
        // loaded are kept.
        List<CourseOrSignMemberEntity> list = response != null ? response.student_list : null;
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // false appends this page after the members already shown.
            addMembers(list, false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void successFinish(Result result) {
        // The events are posted before the view check, so other subscribers refresh even if this
        // screen's views are gone.
        EventBus.getDefault().post(new SignUpListRefreshEvent());
        EventBus.getDefault().post(new OnlineCourseEntity());
        if (mTvFinishSign == null || mRlFinishSign == null) {
            return;
        }
        // Re-enables the button that the confirm dialog disabled while the request ran.
        mTvFinishSign.setEnabled(true);
        ToastUtils.showTextToast(context, "结束签到成功");
        mRlFinishSign.setVisibility(View.GONE);

        SignUpRecordManager.getInstance().updateRecord(null);
    }

    @Override
    public void failFinish(String info) {
        if (mTvFinishSign == null) {
            return;
        }
        mTvFinishSign.setEnabled(true);
        if (UrlStringUtils.allPresent(info)) {
            ToastUtils.showTextToast(context, info);
        }
    }

    /**
     * Stamps each new entity with roleType, changing the entities in list in place, then either
     * replaces members (refresh true) or extends it, and redraws.
     */
    private void addMembers(List<CourseOrSignMemberEntity> list, boolean refresh) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).type = roleType;
        }
        if (members == null) {
            members = new ArrayList<>();
        }
        if (refresh) {
            members.clear();
        }
        members.addAll(list);
        refreshAdapter();
    }

    /**
     * notifyDataSetChanged redraws whatever list the adapter holds at that moment, which after a
     * search or filter is searchResults or filteredMembers rather than members. Clearing isLoaded
     * means a later failure, such as one that follows finishSign, ends pull gestures instead of
     * showing the failure page.
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        isLoaded = false;
        loadSuccess();
    }

    /**
     * Both failLoad overloads let the base class report the failure first, then reset this
     * screen's own loading state.
     */
    @Override
    public void failLoad(String info) {
        super.failLoad(info);
        handleLoadFailure();
    }

    /**
     * Hands the presenter created at construction to the base class as its Releasable.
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
     * isLoaded is set by requestMemberList and cleared by either pull gesture and by
     * refreshAdapter. While it is set, a failure shows the failure page; otherwise both flags are
     * cleared and both gestures end as unsuccessful, so the user can pull again.
     */
    private void handleLoadFailure() {
        if (isLoaded) {
            loadFailed();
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
        if (this.adapter == null || position == -1) {
            return;
        }

        // position indexes the list the adapter currently shows, which may be search or filter
        // results, so the entity is read from getData() rather than from members.
        List<CourseOrSignMemberEntity> list = this.adapter.getData();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        CourseOrSignMemberEntity entity = list.get(position);
        // Opens the record list for the clicked student in this sign-in and passes the role along.
        Intent intent = new Intent(context, SignUpRecordListActivity.class);
        intent.putExtra("signin_id", signinId);
        intent.putExtra("student_num", entity.student_num);
        intent.putExtra("student_name", entity.name);
        intent.putExtra("role_type", roleType);
        startActivity(intent);
    }

    //打开签到筛选框
    private void showSignUpTypeFilter() {
        // the list may not have been loaded yet
        if (memberResponse == null) {
            return;
        }
        // count_list supplies one entry per status with its count; when it is empty the dialog
        // stays closed.
        List<SignMemberListResponse.CountListBean> count_list = memberResponse.count_list;
        if (CollectionUtils.isEmpty(count_list)) {
            return;
        }

        if (signUpTypes != null) {
            signUpTypes.clear();
        }
        // Each entry becomes one option labelled with its count; for example, status 1 with count
        // 12 gives "已签到(12)". An unrecognised status leaves name unset, but the option is still
        // added.
        for (int i = 0; i < count_list.size(); i++) {
            SignMemberListResponse.CountListBean bean = count_list.get(i);
            SignUpType signUpType = new SignUpType();
            int count = bean.count;
            signUpType.type = bean.status;
            switch (bean.status) {
                //未签到
                case 0:
                    signUpType.name = "未签到" + "(" + count + ")";
                    break;

                //已签到
                case 1:
                    signUpType.name = "已签到" + "(" + count + ")";
                    break;

                //迟到补签
                case 2:
                    signUpType.name = "迟到补签" + "(" + count + ")";
                    break;

                //已请假
                case 3:
                    signUpType.name = "已请假" + "(" + count + ")";
                    break;

                //作弊补签
                case 4:
                    signUpType.name = "作弊补签" + "(" + count + ")";
                    break;

                //全部
                case 100:
                    signUpType.name = "全部" + "(" + count + ")";
                    break;
                default:
                    break;
            }

            signUpTypes.add(signUpType);
        }

        // The dialog and its listener are created only once; the listener reads the signUpTypes
        // field, which is refilled above on every open, so it sees the current options.
        if (modifyDialog == null) {
            modifyDialog = new ModifySignUpDialog(this);
            modifyDialog.setOnSignUpActionListener(new ModifySignUpDialog.OnSignUpActionListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Clearing the search box comes first, so the watcher's reset to the full list
                    // cannot replace the filter result set below.
                    mEtSearch.setText("");
                    if (filteredMembers != null) {
                        filteredMembers.clear();
                    }

                    for (int i = 0; i < signUpTypes.size(); i++) {
                        SignUpType type = signUpTypes.get(i);
                        if (type.checked) {
                            for (int j = 0; j < members.size(); j++) {
                                CourseOrSignMemberEntity member = members.get(j);
                                // Type 100 matches every member; members that match each checked
                                // type are appended to the same list in turn.
                                if (member.status == type.type || type.type == 100) {
                                    filteredMembers.add(member);
                                }
                            }
                            // If no option is checked, setNewData is not called here.
                            adapter.setNewData(filteredMembers);
                        }
                    }
                }
            });
        } else {
            // A dialog that is already visible is dismissed, so show() below reopens it with the
            // fresh options.
            if (modifyDialog.isShowing()) {
                modifyDialog.dismiss();
            }
        }

        modifyDialog.setSignUpTypes(signUpTypes);
        modifyDialog.show();
    }

    @OnClick({R.id.default_tool_bar_text_right, R.id.tv_finish_sign, R.id.rl_finish_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                showSignUpTypeFilter();
                break;
            case R.id.tv_finish_sign:
            case R.id.rl_finish_sign:
                // A disabled finish button means a finish request is still running, so clicks on
                // the bar or on the text are ignored until successFinish or failFinish re-enables
                // it.
                if (mTvFinishSign != null && !mTvFinishSign.isEnabled()) {
                    break;
                }
                initViews();
                break;
        }
    }


    /**
     * Shows a non-cancelable confirmation dialog; only its confirm action sends the finish
     * request.
     */
    protected void initViews() {
        if (context == null) {
            return;
        }
        String tip = context.getString(R.string.tip);
        DialogConfig config = new DialogConfig(tip);
        config.setTitle(tip);
        config.setSubTitle("确定要结束当前签到吗");
        config.setCancelable(false);
        config.setConfirmText("结束");
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
                if (mTvFinishSign == null) {
                    return;
                }
                // Disabled before sending, so repeat clicks are ignored while the request runs.
                mTvFinishSign.setEnabled(false);
                if (UrlStringUtils.allPresent(signinId)) {
                    presenter.finishSign(signinId);
                }
            }
        });
        activity.showDialogFragment(config);
    }

    /**
     * Delivered on the main thread. For role 2, any posted SignRecordResponse reloads page 1
     * through requestMemberList, so a failure then shows the full failure page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignRecordResponse entity) {
        if (roleType == 2) {
            requestMemberList();
        }
    }
}
