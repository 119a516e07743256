/*
 * Shows the members of one club in a paged list with pull-to-refresh, load-more and a keyword
 * search that swaps the title bar for an input box. The activity reads club_id from its intent,
 * asks ClubMemberListPresenterImpl for pages, and receives results through the ClubMemberListView
 * callbacks, which fill either memberList or searchResultList depending on searchMode. The adapter
 * is bound to whichever of those two lists the current mode shows, so results are written into
 * that list in place and then redrawn. isRefreshing and isLoadingMore allow one refresh and one
 * load-more request at a time, and isLoaded tells a failed first load from a failed refresh or
 * load-more.
 */
package com.melvovan.special.activities.clubmember;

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
import com.melvovan.special.adapter.ClubMemberListAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ClubMemberListEntity;
import com.melvovan.special.entity.response.ClubMemberListResponse;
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

public class ClubMemberListActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, ClubMemberListContract.ClubMemberListView {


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
    private Unbinder unbinder;
    private ClubMemberListAdapter adapter;
    /**
     * Rows of the normal list; left intact while searching so that leaving search can show them
     * again without a new request.
     */
    private List<ClubMemberListEntity> memberList = new ArrayList<>();
    /**
     * Rows of the search results; emptied when search is left through tv_search and when a search
     * returns nothing.
     */
    private List<ClubMemberListEntity> searchResultList = new ArrayList<>();
    /**
     * Built with this activity as its view; initViews recreates it only if it is null.
     */
    private ClubMemberListPresenterImpl presenter = new ClubMemberListPresenterImpl(this);
    private String clubId;
    private String keyword;
    /**
     * Chooses which presenter calls run and which of the two lists updateList, onItemClick and
     * handleFailure work on.
     */
    private int searchMode = 1; // 1为普通加载 2为搜索
    /**
     * Set when a pull-to-refresh request is sent and cleared by its success callback or by
     * handleFailure; a second pull while it is set is closed at once.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    /**
     * Retries through the same path as the first load, so a retry in search mode repeats the
     * search with the current keyword.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    /**
     * Sends a first-page request for the current mode. isLoaded is set true first so that a
     * failure of this request makes handleFailure show the failed or empty state instead of only
     * closing the refresh header and footer.
     */
    private void initViews() {
        isLoaded = true;
        if (presenter == null) {
            presenter = new ClubMemberListPresenterImpl(this);
        }
        if (searchMode == 2) {
            presenter.searchMembers(clubId, keyword);
        } else {
            presenter.loadMembers(clubId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_club_member_list);
        unbinder = ButterKnife.bind(this);
        // The club id comes only from the club_id extra; every presenter request takes it, so the
        // screen closes when UrlStringUtils.hasEmptyValue reports it empty.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            clubId = intent.getStringExtra("club_id");
        }
        if (UrlStringUtils.hasEmptyValue(clubId)) {
            finish();
        } else {
            // Views and listeners are set up before initViews sends the first request, because the
            // result callbacks use the adapter and refreshLayout.
            initRefreshLayout();
            initSearchBar();
            initRecyclerView();
            initViews();
        }
    }

    /**
     * Hides the inherited title bar parts except the right image, which gets the search icon;
     * tapping it is handled as default_tool_bar_imageView_right in onViewClicked.
     */
    private void initSearchBar() {
        titleText.setMaxLines(1);
        titleText.setText("");
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        rightImage.setVisibility(View.VISIBLE);
        ImageLoader.displayResource(R.drawable.search_green, rightImage);
    }

    private void initRecyclerView() {
        // The null check keeps the layout manager setup, divider, text listeners and adapter from
        // being added a second time if this runs again.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false));
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));
            mEtSearch.setHint("");
            initSearchListeners();//初始化搜索事件

            // The adapter starts on memberList; onViewClicked later swaps it between memberList
            // and searchResultList with setNewData.
            adapter = new ClubMemberListAdapter(memberList);
            adapter.bindToRecyclerView(recyclerViewMessageList);
            adapter.setEmptyView(R.layout.search_load_empty);
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * 初始化搜索事件
     */
    private void initSearchListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // keyword was already trimmed by afterTextChanged, so input made only of spaces
                // counts as empty and shows a toast instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (keyword == null || keyword.length() <= 0) {
                        ToastUtils.showTextToast(context, "");
                    } else {
                        ActivityUtils.hideKeyboard(context);
                        startSearch();
                    }
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });
        //监听EditText数据变化
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps keyword in step with every edit, so the search action and the refresh and
                // load-more listeners all use the latest trimmed text.
                keyword = mEtSearch.getText().toString().trim();
                if (keyword == null || keyword.length() <= 0) {
                    ActivityUtils.hideKeyboard(context);
                }
            }
        });
    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        // Mode 2 has to be set before initViews so that it sends searchMembers with the current
        // keyword instead of loadMembers.
        searchMode = 2;
        initViews();
        isLoaded = false;
    }



    private void initRefreshLayout() {
        // Load-more then runs only when the user pulls up past the end of the list, not on simply
        // reaching the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Cleared so that a failure of this request takes the header-and-footer branch of
                // handleFailure.
                isLoaded = false;
                if (!isRefreshing) {
                    isRefreshing = true;
                    if (searchMode == 2) {
                        // In search mode with no keyword there is nothing to search, so the guard
                        // is released and the header closed without a request.
                        if (UrlStringUtils.allPresent(keyword)) {
                            presenter.refreshSearchMembers(clubId, keyword);
                        } else {
                            isRefreshing = false;
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        presenter.refreshMembers(clubId);
                    }
                } else {
                    // A pull while a refresh is still pending only closes the new pull's header;
                    // no second request is sent.
                    refreshLayout.finishRefresh();
                }
            }
        });
        // Mirrors the refresh listener for the footer: isLoadingMore admits one load-more request
        // at a time, and search mode without a keyword closes the footer without a request.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoaded = false;
                //加载更多
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    if (searchMode == 2) {
                        if (UrlStringUtils.allPresent(keyword)) {
                            presenter.loadMoreSearchMembers(clubId, keyword);
                        } else {
                            isLoadingMore = false;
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

    @Override
    public void successLoadList(ClubMemberListResponse clubMemberListResponse) {
        List<ClubMemberListEntity> memberInfo = clubMemberListResponse.member_info;
        // A missing member_info is handled as an empty page.
        if (memberInfo == null) {
            memberInfo = new ArrayList<>();
        }
        // An empty first page shows LoadActivity's empty state and turns load-more off.
        if (SignRegionPicker.isEmpty(memberInfo)) {
            loadEmpty(R.drawable.zwrw, context.getString(R.string.no_member_list));
            refreshLayout.setNoMoreData(true);
        } else {
            if (memberInfo != null && memberInfo.size() > 0) {
                // A page shorter than 10 rows is taken as the last one: 7 rows turns load-more
                // off, while exactly 10 leaves it on for another page.
                if (memberInfo.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
            // true empties memberList first, so a first page replaces the rows instead of
            // appending.
            updateList(memberInfo, true);
        }
    }

    /**
     * Same handling as successLoadList, then releases the refresh guard and closes the header as
     * successful.
     */
    @Override
    public void successRefresh(ClubMemberListResponse clubMemberListResponse) {
        List<ClubMemberListEntity> memberInfo = clubMemberListResponse.member_info;
        if (memberInfo == null) {
            memberInfo = new ArrayList<>();
        }
        if (SignRegionPicker.isEmpty(memberInfo)) {
            loadEmpty(R.drawable.zwrw, context.getString(R.string.no_member_list));
            refreshLayout.setNoMoreData(true);
        } else {
            if (memberInfo != null && memberInfo.size() > 0) {
                if (memberInfo.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
            updateList(memberInfo, true);
        }
        isRefreshing = false;
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void successLoadMore(ClubMemberListResponse clubMemberListResponse) {
        List<ClubMemberListEntity> memberInfo = clubMemberListResponse.member_info;
        if (memberInfo == null) {
            memberInfo = new ArrayList<>();
        }
        if (memberInfo != null && memberInfo.size() > 0) {
            if (memberInfo.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // false appends this page after the rows already shown.
            updateList(memberInfo, false);
        } else {
            // An empty later page only marks the end; the rows already shown stay.
            refreshLayout.setNoMoreData(true);
        }
        isLoadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    /**
     * Results are written into searchResultList, which the adapter already shows once the search
     * icon was tapped; with no results the list is emptied and the empty view's image and message
     * are made visible.
     */
    @Override
    public void successSearch(List<ClubMemberListEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateList(list, true);
        } else {
            searchResultList.clear();
            adapter.setNewData(searchResultList);
            setEmptyViewVisibility(View.VISIBLE);
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * Same handling as successSearch, then releases the refresh guard and closes the header.
     */
    @Override
    public void successSearchRefresh(List<ClubMemberListEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateList(list, true);
        } else {
            searchResultList.clear();
            adapter.setNewData(searchResultList);
            setEmptyViewVisibility(View.VISIBLE);
            refreshLayout.setNoMoreData(true);
        }
        isRefreshing = false;
        refreshLayout.finishRefresh(true);

    }

    /**
     * Appends a later page of search results; an empty page only turns load-more off before the
     * footer is closed.
     */
    @Override
    public void successSearchLoadMore(List<ClubMemberListEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            updateList(list, false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        isLoadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    /**
     * Changes the current mode's list in place instead of replacing it, because the adapter holds
     * that same list object and would keep drawing the old one otherwise. isClear is true for
     * first pages and false for appended pages.
     */
    private void updateList(List<ClubMemberListEntity> messages, boolean isClear) {
        if (searchMode == 2) {
            if (searchResultList == null) {
                searchResultList = new ArrayList<>();
            }
            if (isClear) searchResultList.clear();
            searchResultList.addAll(messages);
        } else {
            if (memberList == null) {
                memberList = new ArrayList<>();
            }
            if (isClear) memberList.clear();
            memberList.addAll(messages);
        }
        refreshAdapter();
    }

    /**
     * Redraws all rows, clears isLoaded and reports success to LoadActivity through loadSuccess.
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        isLoaded = false;
        loadSuccess();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleFailure();
    }

    /**
     * Hands the presenter to LoadActivity as its Releasable.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleFailure();
    }

    /**
     * isLoaded tells the cases apart: true means a first load failed, so search mode empties the
     * results and shows the empty view while list mode calls loadFailed; false means a refresh or
     * load-more failed, so both guards are released and the header and footer are closed as
     * failed, leaving the shown rows as they were.
     */
    private void handleFailure() {
        if (isLoaded) {
            if (searchMode == 2) {
                if (searchResultList != null) {
                    searchResultList.clear();
                }
                adapter.setNewData(searchResultList);
                setEmptyViewVisibility(View.VISIBLE);
            } else {
                loadFailed();
            }
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            // The view binding's unbind sets refreshLayout to null, so a failure arriving after
            // that is checked against it.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ClubMemberListEntity data;
        if (searchMode == 2) {
            // Position i indexes the list the adapter currently shows, chosen by searchMode.
            data = searchResultList.get(i);
        } else {
            data = memberList.get(i);
        }
        // Only members with a positive uid open a profile page.
        if (data.uid > 0) {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("visit_uid", data.uid);
            startActivity(intent);
        }
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_imageView_right, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_imageView_right:
                // Enters search: clears the input and guards, shows the input box in place of the
                // title, and puts the adapter on searchResultList with the empty view hidden so
                // that no empty notice shows before a search.
                resetSearchState();
                mLlInputRange.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                getTitleBarManager().showActionBarOnly();
                searchMode = 2;
                adapter.setNewData(searchResultList);
                setEmptyViewVisibility(View.GONE);
                break;
            case R.id.tv_search:
                // Leaves search: restores the title and search icon, empties the results and puts
                // the adapter back on memberList, which still holds the rows loaded before
                // searching, so no request is needed.
                resetSearchState();
                ActivityUtils.hideKeyboard(context);
                mLlInputRange.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
                getTitleBarManager().showTitleContainer();
                searchMode = 1;
                if (searchResultList != null) {
                    searchResultList.clear();
                }
                adapter.setNewData(memberList);
                setEmptyViewVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Toggles only the image and message inside the adapter's search_load_empty view, not the
     * empty view as a whole.
     */
    private void setEmptyViewVisibility(int visibility) {
        View emptyView = adapter.getEmptyView();
        emptyView.findViewById(R.id.no_data_img).setVisibility(visibility);
        emptyView.findViewById(R.id.no_data_msg).setVisibility(visibility);
    }
    /**
     * Setting the text fires afterTextChanged, which also clears keyword and hides the keyboard;
     * the guards are released and load-more is turned back on so the next mode starts with a
     * working footer.
     */
    private void resetSearchState() {
        mEtSearch.setText("");
        keyword = "";
        isRefreshing = false;
        isLoadingMore = false;
        refreshLayout.setNoMoreData(false);
    }

}
