/*
 * Lists the members (role_type 1) or students (role_type 2) of a course, loads them in pages
 * through CourseMemberPresenterImpl with pull-down refresh and pull-up load-more, and filters the
 * loaded rows locally as the search text changes. onCreate reads course_id and role_type, binds
 * the views, wires the refresh layout, list and search box, then requests the first page. A
 * MemberListRefreshEvent requests the first page again. The inherited isLoaded flag is true only
 * during a first-page load and decides whether a failure shows the failure page or just ends a
 * pull gesture. A row tap opens StudentGradeModifyActivity, and an avatar tap opens that user's
 * page.
 */
package com.melvovan.special.activities.course_memberlist;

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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.student_grade_modify.StudentGradeModifyActivity;
import com.melvovan.special.adapter.CourseMemberListAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.CourseOrSignMemberEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.MemberListRefreshEvent;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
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

public class CourseMemberListActivity extends LoadActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, CourseMemberContract.CourseMemberView {

    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.default_tool_bar_text_right)
    TextView default_tool_bar_text_right;
    /**
     * Every loaded member. The adapter shows this list unless a search has swapped in
     * filteredMembers.
     */
    private ArrayList<CourseOrSignMemberEntity> members = new ArrayList<>() ;
    private String courseId;
    private int roleType;
    private CourseMemberListAdapter memberAdapter;
    private CourseMemberPresenterImpl presenter = new CourseMemberPresenterImpl(this);
    private Unbinder unbinder;
    @BindView(R.id.et_search)
    CrossEditText mEtSearch;
    @BindView(R.id.rl_finish_sign)
    RelativeLayout mRlFinishSign;
    /**
     * Search results, cleared and refilled on each text change and then handed to the adapter as
     * its data.
     */
    private List<CourseOrSignMemberEntity> filteredMembers = new ArrayList<>() ;

    /**
     * Set when a refresh or load-more request is sent, and cleared by its success handler or by
     * handleLoadFailure. A second gesture while a request is pending only ends its own animation.
     */
    private boolean refreshing = false ;
    private boolean loadingMore = false ;

    @Override
    public void reLoad() {
        // Requests the first page again after the base class's own reload steps.
        super.reLoad();
        initViews() ;
    }

    private void initViews() {
        // Marks a first-page load so that a failure shows the failure page. roleType and courseId
        // come from the launching intent.
        isLoaded = true;
        if(presenter == null ) {
            presenter = new CourseMemberPresenterImpl(this) ;
        }
        presenter.loadMemberList(roleType,courseId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the annotated views exist. The extras are
        // read before setupToolbar because the title depends on roleType. Without extras, roleType
        // stays 0 and courseId stays null.
        setCustomView(R.layout.activity_sign_up_member_list) ;
        EventBus.getDefault().register(this) ;
        unbinder = ButterKnife.bind(this) ;
        Intent intent = getIntent() ;
        if(intent.getExtras() != null) {
            roleType = intent.getIntExtra("role_type",-1);
            courseId = intent.getStringExtra("course_id") ;
        }
        setupRefreshLayout() ;
        setupToolbar() ;
        setupRecyclerView() ;
        initViews();
    }

    private void setupToolbar() {
        titleText.setMaxLines(1);
        // Only roles 1 and 2 get a title. Any other value leaves the title unchanged, including -1
        // when the extras lack role_type.
        if(roleType == 1) {
            titleText.setText("成员列表");
        }else if (roleType == 2) {
            titleText.setText("学生信息");
        }
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        if(memberAdapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));
            recyclerViewMessageList.setHasFixedSize(true);
            mEtSearch.setHint("请输入姓名、学号、学院、班级搜索");
            setupSearch();
            memberAdapter = new CourseMemberListAdapter(members) ;
            // bindToRecyclerView attaches the adapter to the list. The empty-search layout appears
            // whenever the adapter's data is empty, whether there are no members or a search found
            // no matches.
            memberAdapter.bindToRecyclerView(recyclerViewMessageList);
            memberAdapter.setEmptyView(R.layout.search_load_empty);
            memberAdapter.setOnItemClickListener(this);
            memberAdapter.setOnItemChildClickListener(this);
        }
    }

    /**
     * 搜索功能
     */
    private void setupSearch() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty trimmed keyword restores the full member list; any other keyword
                // rebuilds filteredMembers.
                searchKeyword = mEtSearch.getText().toString().trim();
                if (searchKeyword == null || searchKeyword.length() <= 0) {
                    memberAdapter.setNewData(members);
                    searchKeyword = "";
                    memberAdapter.notifyDataSetChanged();
                } else {
                    filterMembers();
                }
            }
        });
    }

    private String searchKeyword ;

    private void filterMembers() {
        if(filteredMembers != null) {
            filteredMembers.clear();
        }
        for (int i = 0; i < members.size(); i++) {
            CourseOrSignMemberEntity courseOrSignMemberEntity = members.get(i);
            // The fields are joined without a separator and matched with case-sensitive contains,
            // so a match can span two fields: name "Li" followed by student number "07" matches
            // the keyword "Li0".
            String searchcontent = courseOrSignMemberEntity.name + courseOrSignMemberEntity.student_num + courseOrSignMemberEntity.avademy_name + courseOrSignMemberEntity.major_name    //拼接我要搜索
                    + courseOrSignMemberEntity.class_name;

            if (UrlStringUtils.allPresent(searchcontent) && searchcontent.contains(searchKeyword)) {
                LogUtils.log(searchcontent + "  " + searchKeyword);
                filteredMembers.add(courseOrSignMemberEntity);
            }
        }
        // The adapter now shares filteredMembers, which the next filter pass clears and refills in
        // place before setting it again.
        memberAdapter.setNewData(filteredMembers);
        loadSuccess();
    }

    private void setupRefreshLayout() {
        // With auto load-more off, loadMoreMembers runs only on an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing isLoaded sends a failure of this request to the gesture branch of
                // handleLoadFailure.
                isLoaded = false ;
                if(!refreshing) {
                    refreshing = true ;
                    presenter.refreshMemberList(roleType,courseId);
                }else {
                    CourseMemberListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoaded = false ;

                if(!loadingMore) {
                    loadingMore = true ;
                    presenter.loadMoreMembers(roleType,courseId);
                }else {
                    CourseMemberListActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this) ;
    }

    @Override
    public void successLoadList(List<CourseOrSignMemberEntity> members) {
        // A null refreshLayout means the views are already unbound, so the result is dropped and
        // the failure state is shown. A page of fewer than 10 members ends paging: 6 members fill
        // the list and set no-more-data, while 10 leave load-more open. An empty result shows the
        // empty picture only for roles 1 and 2.
        if (refreshLayout == null) {
            loadFailed() ;
        } else {
            if (members != null && members.size() > 0) {
                if (members.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addMembers(members, true);
            } else {
                if(roleType == 1) {
                    loadEmpty(R.drawable.zwrw, context.getString(R.string.no_member_list));
                }else if(roleType == 2){
                    loadEmpty(R.drawable.zwrw, context.getString(R.string.no_student_list));
                }
                refreshLayout.setNoMoreData(true);
            }

        }
    }

    @Override
    public void successRefresh(List<CourseOrSignMemberEntity> members) {
        if (refreshLayout == null) {
            loadFailed() ;
        } else {
            if (members != null && members.size() > 0) {
                if (members.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                addMembers(members, true);
            } else {
                if(roleType == 1) {
                    loadEmpty(R.drawable.zwrw, context.getString(R.string.no_member_list));
                }else if(roleType == 2){
                    loadEmpty(R.drawable.zwrw, context.getString(R.string.no_student_list));
                }
                refreshLayout.setNoMoreData(true);
            }
            // Clears the pending flag before finishing the animation, so the next pull-down can
            // send a new request.
            this.refreshing = false ;
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void successLoadMore(List<CourseOrSignMemberEntity> members) {
        if (refreshLayout == null) {
            loadFailed() ;
        } else {
            if (members != null && members.size() > 0) {
                if (members.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // false appends instead of replacing. An empty page only marks that there is no
                // more data.
                addMembers(members, false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
            this.loadingMore = false ;
            refreshLayout.finishLoadMore(true);

        }
    }

    private void addMembers(List<CourseOrSignMemberEntity> members, boolean refresh) {
        for (int i = 0 ; i < members.size() ; i ++) {
            CourseOrSignMemberEntity member = members.get(i) ;
            // Each incoming member is stamped with the current roleType before it is stored.
            member.type = roleType ;
        }
        if (this.members == null) {
            this.members = new ArrayList<>();
        }
        // A refresh replaces the whole list. While a search is active the adapter is showing
        // filteredMembers, so new rows appear there only after the keyword changes.
        if (refresh) {
            this.members.clear();
        }
        this.members.addAll(members);
        refreshAdapter();
    }

    private void refreshAdapter() {
        memberAdapter.notifyDataSetChanged();
        // After any successful load isLoaded is false, so later failures only end pull gestures.
        isLoaded = false ;
        loadSuccess() ;
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleLoadFailure() ;
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadFailure() ;
    }

    private void handleLoadFailure() {
        // During a first-page load a failure shows the failure page. Otherwise both pending flags
        // are cleared and both animations end as failed, since either kind of pull may be the one
        // that failed.
        if(isLoaded) {
            loadFailed() ;
        }else {
            this.refreshing = false ;
            this.loadingMore = false ;
            if(refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberListRefreshEvent event) {
        // Runs on the main thread and reloads the first page, which replaces the list. The
        // subscription lasts from onCreate to onDestroy.
        initViews() ;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the filtered list during a search.
        // Only roles other than 1 open StudentGradeModifyActivity, which receives a copy of that
        // list and the tapped position.
        if (memberAdapter != null && position != -1) {
            List<CourseOrSignMemberEntity> members = memberAdapter.getData();
            if (!SignRegionPicker.isEmpty(members)) {
                if (roleType != 1) {      //这个是学生成绩界面
                    Intent courseDetail = new Intent(context, StudentGradeModifyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseId);//传自己的本地课程id
                    bundle.putInt("position", position);
                    bundle.putParcelableArrayList("stu_list", new ArrayList<>(members));
                    courseDetail.putExtras(bundle);
                    context.startActivity(courseDetail);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_member_avatar:
                //点击用户头像
                if (memberAdapter != null && position != -1) {
                    List<CourseOrSignMemberEntity> members = memberAdapter.getData();
                    if (!SignRegionPicker.isEmpty(members)) {
                        CourseOrSignMemberEntity member = members.get(position);
                        // Only members with a positive uid open a user page.
                        if (member.uid > 0) {
                            ActivityNavigator.openUserCenter(context, member.uid);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
