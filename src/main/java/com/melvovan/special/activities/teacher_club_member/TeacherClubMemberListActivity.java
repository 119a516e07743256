/*
 * Shows the member list of one club with pull-to-refresh, paged load-more and a nickname search
 * mode, all fetched through the presenter. A mode field switches between the plain list
 * (memberList) and search results (searchResultList). The adapter is pointed at the list of the
 * current mode, and updateList, onItemClick and handleLoadFailure pick their list by the same
 * mode. Presenter results come back through the view methods, which fill the list, set the
 * no-more-data state from a page size of 10 and end any running refresh or load-more. Busy flags
 * stop a repeated gesture from sending a duplicate request.
 */
package com.melvovan.special.activities.teacher_club_member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.usercenter.UserCenterActivity;
import com.melvovan.special.adapter.TeacherClubMemberListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeacherClubMemberListEntity;
import com.melvovan.special.entity.TeacherClubMemberListResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TeacherClubMemberListActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, TeacherClubMemberContract.TeacherClubMemberView {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    CrossEditText mEtSearch;
    @BindView(R.id.ll_input_range)
    LinearLayout mLlInputRange;
    @BindView(R.id.search_bar_layout)
    LinearLayout mSearchBarLayout;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    private TeacherClubMemberListAdapter memberAdapter;
    /**
     * The adapter is built on this list, so it is what mode 1 shows; it is filled in place rather
     * than replaced.
     */
    private List<TeacherClubMemberListEntity> memberList = new ArrayList<>();
    /**
     * Holds search results for mode 2. It is the adapter's data while searching and is cleared
     * when the search is cancelled or returns nothing.
     */
    private List<TeacherClubMemberListEntity> searchResultList = new ArrayList<>();

    /**
     * Created with this activity as its view, so presenter callbacks land in the success and
     * failLoad methods below.
     */
    private TeacherClubMemberPresenterImpl presenter = new TeacherClubMemberPresenterImpl(this);

    private String clubId; // 当前社团的id
    private int mode = 1;//1 : 未搜索  2:搜索
    private String keyword;//搜索关键字

    /**
     * Set by the refresh listener and cleared by the matching success callback or by
     * handleLoadFailure; while it is set, another pull is finished at once without a request.
     */
    private boolean refreshing = false; // 是否正在刷新
    private boolean loadingMore = false; // 是否正在加载更多

    private Unbinder unbinder;


    /**
     * Re-runs the first load in the current mode, so a retry while searching repeats the search
     * with the stored keyword.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    /**
     * Sets isLoaded before the request, so a failure is handled in handleLoadFailure as a
     * first-load failure (error page or empty search) rather than as a failed refresh.
     */
    private void initViews() {
        isLoaded = true; // 初始化数据
        if (presenter == null) presenter = new TeacherClubMemberPresenterImpl(this);
        if (mode == 2) {
            presenter.searchMembers(clubId, keyword);
        } else {
            presenter.loadMembers(clubId);
        }
    }

    /**
     * Closes the activity when no club_id extra is given. Otherwise the refresh layout, title bar
     * and adapter are set up before initViews sends the first request, because the success
     * callbacks use refreshLayout and memberAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_teacher_club_member_list);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            clubId = intent.getStringExtra("club_id");
        }

        if (UrlStringUtils.hasEmptyValue(new String[]{clubId})) {
            finish();
        } else {
            initRefreshLayout();
            resetSearchBar();
            initRecyclerView();
            initViews();
        }
    }

    /**
     * Clears the title and side text and puts a search icon in the right image slot; tapping that
     * icon enters search mode in onViewClicked.
     */
    private void resetSearchBar() {
        titleText.setMaxLines(1);
        titleText.setText("");
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.VISIBLE);
        ImageLoader.displayResource(R.drawable.search_green, rightImage);
    }

    /**
     * The null check makes the layout manager, divider and listeners get added only once.
     * setEmptyView makes the adapter show the empty layout whenever its list is empty, and
     * setEmptyViewVisibility later toggles parts of that layout.
     */
    private void initRecyclerView() {
        if (memberAdapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));

            mEtSearch.setHint("");

            initSearchListeners();

            memberAdapter = new TeacherClubMemberListAdapter(memberList);
            memberAdapter.bindToRecyclerView(recyclerViewMessageList);
            memberAdapter.setEmptyView(R.layout.search_load_empty);
            memberAdapter.setOnItemClickListener(this);
        }
    }

    private void initSearchListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled, and an empty keyword shows a toast
                // instead of sending a request. Returning false leaves the event to the default
                // editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (keyword != null && keyword.length() > 0) {
                        ActivityUtils.hideKeyboard(context);
                        startSearch();
                    } else {
                        ToastUtils.showTextToast(context, "");
                    }
                }

                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword always tracks the trimmed field text, so search and refresh requests use
                // the latest input without reading the field.
                keyword = mEtSearch.getText().toString().trim();
                if (keyword == null || keyword.length() <= 0) {
                    ActivityUtils.hideKeyboard(context);
                }
            }
        });
    }

    /**
     * Switches to mode 2 and requests page 1 of the search. isLoaded is set back to false after
     * initViews has issued the request, so a failure reported after this line goes to the refresh
     * branch of handleLoadFailure.
     */
    private void startSearch() {
        mode = 2;
        initViews();
        isLoaded = false;
    }


    private void initRefreshLayout() {
        // With auto load-more off, further pages load only on the user's pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing isLoaded makes a failure of this request reset the busy flags and end
                // the refresh animation instead of showing the error page.
                isLoaded = false;
                if (!refreshing) {
                    refreshing = true;

                    // In search mode, when allPresent rejects the keyword (for example after the
                    // field was cleared), no request is sent and the refresh ends at once with the
                    // flag reset.
                    if (mode == 2) {
                        if (UrlStringUtils.allPresent(keyword)) {
                            presenter.refreshSearchMembers(clubId, keyword);
                        } else {
                            refreshing = false;
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        presenter.refreshMembers(clubId);
                    }
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        // Works like the refresh listener but asks for the next page; the presenter advances its
        // own page counter.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoaded = false;
                if (!loadingMore) {
                    loadingMore = true;

                    if (mode == 2) {
                        if (UrlStringUtils.allPresent(keyword)) {
                            presenter.loadMoreSearchMembers(clubId, keyword);
                        } else {
                            loadingMore = false;
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        presenter.loadMoreMembers(clubId);
                    }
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

    /**
     * Builds one list with the admins first, each marked admin = 1, then the users, treating a
     * null part as empty. Paging depends on the users alone: 10 users leaves load-more on and 7
     * users turns it off. With admins but no users, the no-more-data state is left unchanged. An
     * empty combined list shows the base class empty page instead of the adapter.
     */
    @Override
    public void successLoadList(TeacherClubMemberListResponse data) {
        List<TeacherClubMemberListEntity> adminList = data.admin;
        if (adminList == null) adminList = new ArrayList<>();
        for (int i = 0; i < adminList.size(); i++) {
            TeacherClubMemberListEntity entity = adminList.get(i);
            entity.admin = 1;
        }

        List<TeacherClubMemberListEntity> user = data.user;
        if (user == null) user = new ArrayList<>();

        adminList.addAll(user);
        if (SignRegionPicker.isEmpty(adminList)) {
            loadEmpty(R.drawable.zwrw, context.getString(R.string.no_member_list));
            refreshLayout.setNoMoreData(true);
        } else {
            if (user != null && user.size() > 0) {
                if (user.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
            updateList(adminList, true);
        }
    }

    /**
     * Same as successLoadList, then clears the refreshing flag and ends the refresh animation as
     * successful.
     */
    @Override
    public void successRefresh(TeacherClubMemberListResponse data) {
        List<TeacherClubMemberListEntity> adminList = data.admin;
        if (adminList == null) adminList = new ArrayList<>();
        for (int i = 0; i < adminList.size(); i++) {
            TeacherClubMemberListEntity entity = adminList.get(i);
            entity.admin = 1;
        }

        List<TeacherClubMemberListEntity> user = data.user;
        if (user == null) user = new ArrayList<>();

        adminList.addAll(user);
        if (SignRegionPicker.isEmpty(adminList)) {
            loadEmpty(R.drawable.zwrw, context.getString(R.string.no_member_list));
            refreshLayout.setNoMoreData(true);
        } else {
            if (user != null && user.size() > 0) {
                if (user.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
            updateList(adminList, true);
        }
        refreshing = false;
        refreshLayout.finishRefresh(true);
    }

    /**
     * Appends only the users of the next page, since admins come only with page 1. An empty page
     * turns load-more off.
     */
    @Override
    public void successLoadMore(TeacherClubMemberListResponse data) {
        List<TeacherClubMemberListEntity> user = data.user;
        if (user == null) user = new ArrayList<>();

        if (user != null && user.size() > 0) {
            if (user.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateList(user, false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    /**
     * Search results replace the search list. An empty result clears it, sets it on the adapter
     * and shows the empty image and message, which entering search mode had hidden.
     */
    @Override
    public void successSearch(List<TeacherClubMemberListEntity> data) {
        if (data == null) data = new ArrayList<>();

        if (data != null && data.size() > 0) {
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateList(data, true);
        } else {
            searchResultList.clear();
            memberAdapter.setNewData(searchResultList);
            setEmptyViewVisibility(View.VISIBLE);
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void successSearchRefresh(List<TeacherClubMemberListEntity> data) {
        if (data == null) data = new ArrayList<>();

        if (data != null && data.size() > 0) {
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateList(data, true);
        } else {
            searchResultList.clear();
            memberAdapter.setNewData(searchResultList);
            setEmptyViewVisibility(View.VISIBLE);
            refreshLayout.setNoMoreData(true);
        }
        refreshing = false;
        refreshLayout.finishRefresh(true);
    }

    /**
     * Appends the next page of search results: 10 results keep load-more on, and fewer end it.
     */
    @Override
    public void successSearchLoadMore(List<TeacherClubMemberListEntity> data) {
        if (data == null) data = new ArrayList<>();

        if (data != null && data.size() > 0) {
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateList(data, false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    /**
     * Writes into the list of the current mode. clear true replaces its content (first page or
     * refresh), and false appends (load-more). The lists are changed in place, so the adapter only
     * sees the change because initRecyclerView and onViewClicked bind it to that same list object.
     */
    private void updateList(List<TeacherClubMemberListEntity> data, boolean clear) {
        if (mode == 2) {
            if (searchResultList == null) searchResultList = new ArrayList<>();
            if (clear) searchResultList.clear();
            searchResultList.addAll(data);
        } else {
            if (memberList == null) memberList = new ArrayList<>();
            if (clear) memberList.clear();
            memberList.addAll(data);
        }
        notifyListChanged();
    }

    /**
     * isLoaded is cleared so that later failures count as refresh or load-more failures;
     * loadSuccess tells the base class that content is shown.
     */
    private void notifyListChanged() {
        memberAdapter.notifyDataSetChanged();
        isLoaded = false;
        loadSuccess();
    }

    /**
     * Both failLoad overloads let the base class report the failure first, then share
     * handleLoadFailure.
     */
    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        handleLoadFailure();
    }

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
     * When the first load fails (isLoaded still true), search mode shows an empty result and list
     * mode shows the base class failure page. Otherwise a refresh or load-more failed, so both
     * busy flags are cleared and both animations are finished as failed, since this method cannot
     * tell which one was running.
     */
    private void handleLoadFailure() {
        if (isLoaded) {
            if (mode == 2) {
                if(searchResultList != null) searchResultList.clear();
                memberAdapter.setNewData(searchResultList);
                setEmptyViewVisibility(View.VISIBLE);
            } else loadFailed();
        } else {
            refreshing = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * position indexes the list of the current mode, the same list the adapter shows. Only members
     * with a positive uid open the user center, which receives that uid as visit_uid.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TeacherClubMemberListEntity clubMember;
        if (mode == 2) {
            clubMember = searchResultList.get(position);
        } else {
            clubMember = memberList.get(position);
        }

        if (clubMember.uid > 0) {
            Intent in = new Intent(context, UserCenterActivity.class);
            in.putExtra("visit_uid", clubMember.uid);
            startActivity(in);
        }
    }

    @OnClick({R.id.default_tool_bar_imageView_right, R.id.default_tool_bar_imageview_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Entering search resets the keyword and paging state, shows the input bar and hides
            // the title bar. It also shows the empty search list, with its empty image and message
            // hidden until a search returns nothing.
            case R.id.default_tool_bar_imageView_right: // 搜索
                resetSearchState();
                mLlInputRange.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                getTitleBarManager().hideAll();
                mode = 2;
                memberAdapter.setNewData(searchResultList);
                setEmptyViewVisibility(View.GONE);
                break;

            case R.id.default_tool_bar_imageview_back: { // 返回
                finish();
                break;
            }

            // Leaving search clears the search state and results and points the adapter back at
            // memberList, whose content is kept from before the search.
            case R.id.tv_search: // 取消搜索
                resetSearchState();
                ActivityUtils.hideKeyboard(context);
                mLlInputRange.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
                getTitleBarManager().showAll();
                mode = 1;
                if (searchResultList != null)searchResultList.clear();
                memberAdapter.setNewData(memberList);
                setEmptyViewVisibility(View.GONE);
                break;
        }
    }

    /**
     * Needs the empty view set in initRecyclerView; only the image and message inside it are shown
     * or hidden, not the empty view itself.
     */
    private void setEmptyViewVisibility(int visibility) {
        View emptyView = memberAdapter.getEmptyView();
        emptyView.findViewById(R.id.no_data_img).setVisibility(visibility);
        emptyView.findViewById(R.id.no_data_msg).setVisibility(visibility);
    }

    /**
     * Setting the text to empty also fires afterTextChanged, which empties keyword and hides the
     * keyboard. The busy flags are reset and load-more is re-enabled so the next list starts
     * fresh.
     */
    private void resetSearchState() {
        mEtSearch.setText("");
        keyword = "";
        refreshing = false;
        loadingMore = false;
        refreshLayout.setNoMoreData(false);
    }
}
