/*
 * Runs a video search screen: typed text is debounced into presenter searches, and the results
 * fill a paged list with pull-to-refresh and load-more. The presenter answers through
 * successSearch, successLoadMore or one of the failLoad overloads, which update the accumulated
 * list or end the refresh layout's loading state. When type is 1, the screen also shows stored
 * search keywords as tags, saves the keyword when a result is opened, and lets the user wipe the
 * stored keywords. onCreate must choose the presenter's endpoint with selectApiUrl and build the
 * result adapter before any search runs, since the text watcher and the callbacks rely on both.
 */
package com.melvovan.special.activities.video.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.video.detail.VideoDetailActivity;
import com.melvovan.special.adapter.SearchResultAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.SearchHistory;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.video.SearchVideoResult;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract view so SearchVideoPresenter can deliver result pages and failures back
 * to this screen.
 */
public class SearchVideoActivity extends LoadActivity implements SearchVideoContract.View {


    /**
     * The bound view fields are filled from the layout by SearchVideoActivity_ViewBinding and set
     * back to null by its unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the history keyword tags, which are only populated when type is 1.
     */
    @BindView(R.id.group_layout)
    TagFlowLayout groupLayout;
    /**
     * History area; it is shown while stored keywords are listed and hidden whenever the result
     * list is shown, the two views being toggled as a pair throughout this class.
     */
    @BindView(R.id.ll_delete_history)
    LinearLayout ll_delete_history;
    @BindView(R.id.et_search)
    CrossEditText etSearch;
    /**
     * Text the next search uses. Set by every text change and by history tag clicks.
     */
    private String keyword;
    /**
     * Built at construction with this activity as its view, so it exists before onCreate; the null
     * checks further down recreate it with the same view.
     */
    private SearchVideoPresenter presenter = new SearchVideoPresenter(this);
    /**
     * When true, resetRefreshState reports a failure through loadFailed instead of finishing the
     * refresh layout; both refresh and load-more set it to false before they send anything.
     */
    private boolean hasSearchRequest;
    /**
     * True from scheduling a search until it runs, or until applyResults or a failLoad clears it.
     * While it is set, text changes only update keyword.
     */
    private boolean searchPending = false;
    /**
     * 1 代表 历史记录，
     */
    private int type = -1;
    /**
     * 是否正在加载更多
     */
    private boolean isLoadMoreLoading;
    /**
     * 是否正在刷新
     */
    private boolean isRefreshLoading;
    @BindView(R.id.rv_recommend_list)
    RecyclerView rvRecommendList;
    /**
     * Created once by the first setupResultList call in onCreate; later calls only replace its
     * keyword and data.
     */
    private SearchResultAdapter searchResultAdapter;
    /**
     * Accumulates result pages: a refresh clears it, a load-more appends to it, and the whole list
     * is handed to the adapter after each change.
     */
    private List<SearchVideoResult> searchResults = new ArrayList<>();
    /**
     * Created on the first non-empty history display and reused afterwards; the tag click listener
     * is attached only at that creation.
     */
    private TagAdapter<String> tagAdapter;
    // histories currently shown as tags
    private List<SearchHistory> shownHistories;
    /**
     * hot, categoryId and categoryIdParam come from intent extras and are passed unchanged to
     * every search and load-more; categoryIdParam is sent as the id parameter, and hot also
     * decides which extras a result click forwards.
     */
    private String hot;
    private String categoryId;
    private String categoryIdParam;

    /**
     * The order below matters: the endpoint is picked from type before any request can be made,
     * setupResultList with an empty list creates the adapter that the text watcher later clears,
     * and refreshHistory shows stored keywords when type is 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_search_video);
        initTitleBar();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Missing extras leave type at -1, which selectApiUrl treats like 0, choosing the
            // category search endpoint.
            type = bundle.getInt("type", -1);
            categoryId = intent.getStringExtra("category_id");
            categoryIdParam = intent.getStringExtra("id");
            hot = intent.getStringExtra("hot");
            type = intent.getIntExtra("type", -1);

        }

        if (presenter == null) {
            presenter = new SearchVideoPresenter(this);
        }

        // Must come before any search or loadMore, because the presenter builds each request from
        // the URL chosen here.
        presenter.selectApiUrl(type);


        loadSuccess();

        initSearchInput();
        initViews();
        setupResultList(new ArrayList<>());
        refreshHistory();

    }

    private void initViews() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        // A pull-to-refresh reruns page 1 of the current keyword; a second pull while one is still
        // in flight is finished at once instead of sending another request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                hasSearchRequest = false;
                if (isRefreshLoading) {
                    refreshLayout.finishRefresh();
                    return;
                }
                isRefreshLoading = true;
                if (presenter == null) {
                    presenter = (SearchVideoPresenter) createPresenter();
                }
                // With no keyword there is nothing to search, so the refresh indicator is closed
                // straight away.
                if (StringUtils.isNotEmpty(keyword))
                    presenter.search(keyword, hot, categoryIdParam, categoryId);
                else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        // Load-more asks the presenter for the next page of the same keyword; an overlapping pull
        // is finished at once without a request.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                hasSearchRequest = false;
                if (isLoadMoreLoading) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                isLoadMoreLoading = true;
                if (presenter == null) {
                    presenter = new SearchVideoPresenter(SearchVideoActivity.this);
                }

                // With an empty keyword the busy flag is cleared and the indicator closed, so a
                // later load-more is not blocked.
                if (StringUtils.isNotEmpty(keyword))
                    presenter.loadMore(keyword, hot, categoryIdParam, categoryId);
                else {
                    isLoadMoreLoading = false;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initSearchInput() {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At most one search is scheduled at a time. Edits made while it is pending only
                // update keyword, which the scheduled search reads.
                keyword = editable.toString();
                if (searchPending)
                    return;
                if (StringUtils.isNotEmpty(keyword)) {
                    searchPending = true;
                    // Runs 300 ms after the first change of a burst: if a user types a, ab and abc
                    // within that window, only one search is sent, and it uses abc.
                    etSearch.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchPending = false;
                            // The box may have been cleared during the delay; then the list is
                            // emptied and the history tags shown instead of searching.
                            if (!StringUtils.isNotEmpty(keyword)) {
                                searchResultAdapter.setNewData(new ArrayList<>());
                                showSearchHistory();
                                return;
                            }
                            if (presenter == null) {
                                presenter = new SearchVideoPresenter(SearchVideoActivity.this);
                            }
                            presenter.search(keyword, hot, categoryIdParam, categoryId);
                        }
                    }, 300);

                } else {
                    // Clearing the box empties the results and brings the history tags back when
                    // type is 1.
                    searchResultAdapter.setNewData(new ArrayList<>());
                    showSearchHistory();
                }
            }
        });
    }

    private void initTitleBar() {
        getTitleBarManager().init();
    }

    /**
     * Back and cancel both close the screen; the delete icon wipes the stored keywords through
     * GreenDaoManager and shows the result list in place of the history area.
     */
    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_cancel, R.id.iv_delete_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete_history:
                GreenDaoManager.getInstance().clearSearchHistories();
                if (tagAdapter != null) {
                    tagAdapter.a((List) null);
                    tagAdapter.notifyDataChanged();
                }
                ll_delete_history.setVisibility(View.GONE);
                rvRecommendList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * After the base reload, the history tags are rebuilt from storage.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        refreshHistory();
    }

    /**
     * 更新历史记录
     */
    private void refreshHistory() {
        showSearchHistory();
    }

    /**
     * Does nothing unless type is 1. With no stored keywords it hides the history area and shows
     * the list; otherwise it shows one tag per stored key, in the order the query returns them,
     * and hides the list.
     */
    private void showSearchHistory() {
        if (type == 1) {/** 是否为搜索历史*/
            final List<SearchHistory> histories = GreenDaoManager.getInstance().querySearchHistories();
            if (SignRegionPicker.isEmpty(histories)) {
                ll_delete_history.setVisibility(View.GONE);
                rvRecommendList.setVisibility(View.VISIBLE);
                return;
            }
            ll_delete_history.setVisibility(View.VISIBLE);
            rvRecommendList.setVisibility(View.GONE);
            // Kept so that a click on the tag at position n can look up the SearchHistory behind
            // it; the keywords list is built in that same order.
            shownHistories = histories;
            final List<String> keywords = new ArrayList<>();
            for (int i = 0; i < histories.size(); i++) {
                keywords.add(histories.get(i).key);
            }
            if (tagAdapter == null) {
                // Tags start on the normal background; selecting one swaps to the pressed
                // background with white text, and unselecting restores the normal background with
                // black333 text.
                tagAdapter = new TagAdapter<String>(keywords) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) LayoutInflater.from(context)
                                .inflate(R.layout.team_group_tag, groupLayout, false);
                        textView.setText(s);
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_normal));
                        return textView;
                    }


                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        TextView textView = (TextView) view;
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_pressed));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                        TextView textView = (TextView) view;
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.tag_bg_normal));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black333));
                    }
                };
                groupLayout.setAdapter(tagAdapter);
                // Tapping a tag that is not already pre-checked runs a search for its keyword at
                // once, bypassing the 300 ms delay of the text watcher.
                groupLayout.setOnTagClickListener((view, position, parent) -> {
                    if (tagAdapter.getPreCheckedList().contains(position)) {
                        ToastUtils.showTextToast(context, " position = " + position);
                    } else {
                        SearchHistory history = shownHistories.get(position);

                        // searchPending is held true around setText so the text watcher only
                        // records the keyword and does not schedule a second, delayed search for
                        // it.
                        searchPending = true;
                        if (presenter == null) {
                            presenter = new SearchVideoPresenter(SearchVideoActivity.this);
                        }
                        keyword = history.key;
                        etSearch.setText(keyword);
                        searchPending = false;
                        // Puts the cursor after the last character of the filled-in keyword.
                        etSearch.setSelection(keyword.length());
                        presenter.search(keyword, hot, categoryIdParam, categoryId);
                    }
                    return false;
                });
            } else {
                // Later calls keep the existing adapter and click listener; the listener reads
                // shownHistories, which was just replaced, so positions match the new tags.
                tagAdapter.a(keywords);
                tagAdapter.notifyDataChanged();
            }
        }


    }

    /**
     * Called when a reply arrives with a status other than 1; it clears any pending search and
     * ends the refresh or load-more state.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);

        searchPending = false;
        resetRefreshState();
    }

    /**
     * 重置刷新操作的状态(包括刷新和加载更多)
     */
    private void resetRefreshState() {
        // hasSearchRequest picks the reaction: true shows the failure text through loadFailed and
        // resets the flag; false clears both busy flags and closes both indicators as failed, so
        // whichever one was running stops.
        if (hasSearchRequest) {
            loadFailed(activity.getString(R.string.load_failed_error));
            hasSearchRequest = false;
        } else {
            isRefreshLoading = false;
            isLoadMoreLoading = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Called when the request itself fails, with the presenter's message; it is handled the same
     * way as a failing status.
     */
    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        searchPending = false;
        resetRefreshState();
    }

    /**
     * Hands the base class the same presenter instance the field holds.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * A first page replaces the list, then the base class is told that loading succeeded.
     */
    @Override
    public void successSearch(List<SearchVideoResult> data) {
        handleResult(data, true);

        loadSuccess();
    }

    /**
     * 处理返回结果
     */
    private void handleResult(List<SearchVideoResult> data, boolean refresh) {
        applyResults(data, refresh);
    }

    /**
     * 刷新结果和设置页
     */
    private void applyResults(List<SearchVideoResult> data, boolean refresh) {
        if (refresh) {
            isRefreshLoading = false;
            refreshLayout.finishRefresh(true);
        } else {
            isLoadMoreLoading = false;
            refreshLayout.finishLoadMore(true);
        }
        rvRecommendList.setVisibility(View.VISIBLE);
        ll_delete_history.setVisibility(View.GONE);
        if (refresh)
            searchResults.clear();

        if (!SignRegionPicker.isEmpty(data)) {
            // Fewer than 10 items is taken as the last page: 7 results set no-more-data so
            // load-more stops, while 10 keep it open. A page that SignRegionPicker.isEmpty accepts
            // adds nothing and leaves load-more enabled.
            if (data.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            searchResults.addAll(data);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        // Passes the whole accumulated list rather than just the new page, so the adapter shows
        // every page loaded so far.
        setupResultList(searchResults);

        searchPending = false;

    }

    /**
     * Not declared in the view contract; it takes the same path as successSearch but does not call
     * loadSuccess.
     */
    public void successRefresh(List<SearchVideoResult> data) {


        handleResult(data, true);
    }

    /**
     * A later page is appended to the ones already shown.
     */
    @Override
    public void successLoadMore(List<SearchVideoResult> data) {
        handleResult(data, false);
    }

    /**
     * The first call, from onCreate with an empty list, sets up the layout manager, divider,
     * adapter, empty view and click handling; later calls pass in the current keyword and the
     * given list.
     */
    private void setupResultList(List<SearchVideoResult> results) {
        if (searchResultAdapter == null) {
            rvRecommendList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rvRecommendList.addItemDecoration(new DividerItemDecoration(context));
            searchResultAdapter = new SearchResultAdapter(results, keyword);
            searchResultAdapter.bindToRecyclerView(rvRecommendList);
            rvRecommendList.setHasFixedSize(true);
            searchResultAdapter.setEmptyView(R.layout.search_load_empty);
            rvRecommendList.setAdapter(searchResultAdapter);
            searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<SearchVideoResult> list = searchResultAdapter.getData();
                    if (position > -1 && !SignRegionPicker.isEmpty(list)) {

                        SearchVideoResult searchVideoResult = list.get(position);

                        // Items whose type is 1 are ignored; any other item opens
                        // VideoDetailActivity with its video id, title and the current keyword.
                        if (searchVideoResult.type != 1) {

                            saveSearchHistory();
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("video_id", searchVideoResult.video_id);
                            intent.putExtra("category_name", searchVideoResult.title);
                            intent.putExtra("search", keyword);
                            // Extras depend on hot: when hot is "1" it is forwarded; otherwise,
                            // only when type is 0, the item's category_id and a type of 3 are
                            // added.
                            if (!TextUtils.equals(hot, "1")) {
                                if (type == 0) {
                                    intent.putExtra("category_id", searchVideoResult.category_id);
                                    intent.putExtra("type", 3);
                                }
                            } else
                                intent.putExtra("hot", hot);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            searchResultAdapter.setKeyword(keyword);
            searchResultAdapter.setNewData(results);
        }
    }

    /**
     * Only when type is 1, stores the keyword the adapter last received together with the current
     * user id and time, so the saved key matches the results that were tapped even if the box has
     * changed since.
     */
    private void saveSearchHistory() {
        if (type == 1) {

            SearchHistory history = new SearchHistory();
            history.uid = AppPrefs.getUserId();
            history.time = System.currentTimeMillis();
            history.key = searchResultAdapter.getKeyword();
            GreenDaoManager.getInstance().insertSearchHistory(history);
        }
    }

    /**
     * After the default back handling, ActivityUtils.exitActivity is run with this context.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        ActivityUtils.exitActivity(context);
    }

    /**
     * Passing 0 for both animations turns off the closing transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
