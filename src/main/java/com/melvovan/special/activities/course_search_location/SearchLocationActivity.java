/*
 * Searches map points of interest for the text typed into the search box, in pages of 10, inside
 * the city passed in the intent extras. Typing starts a page-0 search. Pull-to-refresh reruns page
 * 0, and load-more asks for the next page. searchPoi replaces poiQuery each time it runs, and
 * onPoiSearched accepts only the response to that query. It then copies the POIs into
 * SearchLocationResult items, and updateResults either replaces or appends to the list the adapter
 * shows. The flags canSearch, isRefreshing and isLoadingMore stop overlapping searches. Tapping a
 * row returns the chosen result to the caller and closes the screen.
 */
package com.melvovan.special.activities.course_search_location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.SearchLocationResultAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.location.SearchLocationResult;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends LoadActivity implements PoiSearch.OnPoiSearchListener {


    private PoiSearch poiSearch;
    /**
     * The most recent query sent; a response whose query does not equal it belongs to an older
     * search and is ignored.
     */
    private PoiSearch.Query poiQuery;
    private List<PoiItem> poiItems;// poi数据
    private PoiResult poiResult; // poi返回的结果

    /**
     * Sets canSearch back to true before anything else, so whatever the outcome, the next text
     * change may start a search. Only code 1000 with a non-null query is handled as data; every
     * other case goes to handleSearchFailure.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        canSearch = true;

        if (rCode == 1000) {//返回 1000代表成功 其他均代表失败
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(poiQuery)) {// 是否是同一条
                    this.poiResult = poiResult;
                    poiItems = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                    // searchResults holds only the current page; updateResults decides whether it
                    // replaces or extends displayedResults.
                    searchResults.clear();
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem poiItem = poiItems.get(i);
                        SearchLocationResult data = new SearchLocationResult(false, poiItem.getTitle(), poiItem.getSnippet(), poiItem.getLatLonPoint());
                        LogUtils.log("SearchActivity", "得到的数据 poiItem " +
                                "\npoiItem.getSnippet()" + poiItem.getSnippet() +
                                "\npoiItem.getAdCode()" + poiItem.getAdCode() +
                                "\npoiItem.getAdName()" + poiItem.getAdName() +
                                "\npoiItem.getDirection()" + poiItem.getDirection() +
                                "\npoiItem.getBusinessArea()" + poiItem.getBusinessArea() +
                                "\npoiItem.getCityCode()" + poiItem.getCityCode() +
                                "\npoiItem.getEmail()" + poiItem.getEmail() +
                                "\npoiItem.getParkingType()" + poiItem.getParkingType() +
                                "\npoiItem.getCityName()" + poiItem.getCityName() +
                                "\npoiItem.getProvinceName()" + poiItem.getProvinceName() +
                                "\npoiItem.getSnippet()" + poiItem.getSnippet() +
                                "\npoiItem.getTitle()" + poiItem.getTitle() +
                                "\npoiItem.getTypeDes()" + poiItem.getTypeDes() +
                                "\npoiItem.getDistance()" + poiItem.getDistance() +
                                "\npoiItem.getWebsite()" + poiItem.getWebsite());
                        searchResults.add(data);
                    }
                    // Page 0 means a new search or a refresh, so the list is replaced. Any later
                    // page is appended; for example, after one load-more pageNum is 1 and the ten
                    // new rows follow the first ten.
                    showResults(searchResults, pageNum == 0 ? true : false);
                }
            } else {
                handleSearchFailure();
            }
        } else {
            handleSearchFailure();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * These three views are assigned by SearchLocationActivity_ViewBinding when the activity is
     * bound.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    CrossEditText etSearch;
    @BindView(R.id.rv_recommend_list)
    RecyclerView rvRecommendList;
    /**
     * 刷新加载具体内容
     */

    private boolean hasLoadError, isRefreshing, isLoadingMore;

    /**
     * 搜索城市
     */
    private String city = "", keyword;
    /**
     * 推荐内容适配器
     */
    private SearchLocationResultAdapter searchResultAdapter;
    /**
     * 页数
     */
    private int pageNum = 0;
    /**
     * 显示搜索数据
     */
    private List<SearchLocationResult> displayedResults;
    /**
     * 是否可以搜索
     */
    private boolean canSearch = true;

    /**
     * Scratch buffer that is cleared and refilled on each accepted response.
     */
    private ArrayList<SearchLocationResult> searchResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_search_location);
        // Must exist before initRecyclerView runs, because the adapter is built around this same
        // list instance.
        displayedResults = new ArrayList<>();
        initTitleBar();

        // city stays "" when the intent has no extras, and getString yields null when the extras
        // lack the "city" key.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            city = extras.getString("city");
        }
        loadSuccess();
        initSearchListener();
        initViews();
        initRecyclerView();
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter is used; searches run directly against PoiSearch from this activity.
        return null;
    }

    private void initViews() {
        //设置是否可以下拉刷新
        refreshLayout.setEnableRefresh(true);
        //设置是否可以加载更多
        refreshLayout.setEnableLoadMore(true);
        // isRefreshing blocks a second refresh while one is pending. Resetting pageNum to 0 makes
        // the response replace the list. With no keyword, the spinner is closed at once.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                hasLoadError = false;
                if (!isRefreshing) {
                    isRefreshing = true;
                    pageNum = 0;
                    if (StringUtils.isNotEmpty(keyword)) {
                        searchPoi(keyword, pageNum);
                    } else {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        // Advances pageNum before searching. With no keyword the increment is undone, so the next
        // attempt asks for the same page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                hasLoadError = false;
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    if (StringUtils.isNotEmpty(keyword)) {
                        searchPoi(keyword, pageNum);
                    } else {
                        isLoadingMore = false;
                        pageNum--;
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * 初始化
     */
    private void initSearchListener() {
        etSearch.setOnTextChangeExtraListener(new CrossEditText.TextChangeExtraListener() {
            @Override
            public void beforeTextChangedExtra(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChangedExtra(CharSequence s, int start, int before, int count) {

            }

            // keyword is always updated, but a new page-0 search starts only while canSearch is
            // true, and canSearch is false while a typed search is in flight. Clearing the box
            // re-enables search and empties the shown list.
            @Override
            public void afterTextChangedExtra(Editable s) {
                keyword = s.toString();
                if (StringUtils.isNotEmpty(keyword)) {
                    if (canSearch) {
                        canSearch = false;
                        pageNum = 0;
                        searchPoi(keyword, pageNum);
                    }
                } else {
                    canSearch = true;
                    if (displayedResults != null)
                        displayedResults.clear();
                    if (searchResultAdapter != null) {
                        searchResultAdapter.setNewData(displayedResults);
                    }
                }
            }
        });
    }


    private void initTitleBar() {
        getTitleBarManager().showActionBarOnly();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUtils.hideKeyboard(context);
    }


    /**
     * Both buttons hide the keyboard and close the screen without setting a result.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityUtils.hideKeyboard(context);
                finish();
                break;
            case R.id.tv_cancel:
                ActivityUtils.hideKeyboard(context);
                finish();
                break;
        }
    }

    /**
     * Repeats the search for the current keyword and page. With no keyword it only closes both
     * loading indicators.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        //需重新加载
        if (StringUtils.isNotEmpty(keyword)) {
            searchPoi(keyword, pageNum);
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * When hasLoadError is set, shows the screen-level failure state and clears the flag.
     * Otherwise it clears both in-progress flags and ends both indicators as failed, so the user
     * can pull again.
     */
    private void handleSearchFailure() {
        if (hasLoadError) {
            loadFailed(getResources().getString(R.string.load_failed_error));
            hasLoadError = false;
        } else {
            isRefreshing = false;
            isLoadingMore = false;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    private void showResults(List<SearchLocationResult> searchResults, boolean direct) {
        updateResults(searchResults, direct);
    }

    /**
     * 更新界面
     *
     * @param searchResults 结果
     */
    private void updateResults(List<SearchLocationResult> searchResults, boolean isRefresh) {
        //刷新和加载完成
        if (isRefresh) {
            // A refresh result also clears isLoadingMore, since it replaced poiQuery and a pending
            // load-more response is dropped. A load-more result clears only isLoadingMore.
            isRefreshing = false;
            // A refresh result also clears isLoadingMore: it replaced poiQuery, so a pending
            // load-more response is dropped. A load-more result clears only isLoadingMore.
            isLoadingMore = false;
            refreshLayout.finishRefresh(true);
        } else {
            isLoadingMore = false;
            refreshLayout.finishLoadMore(true);
        }
        if (isRefresh) {
            displayedResults.clear();
        }
        // 10 is the page size set in searchPoi, so a shorter page is the last one. For example, 7
        // rows turn on no-more-data, 10 rows leave load-more enabled, and an empty page leaves it
        // enabled.
        if (!SignRegionPicker.isEmpty(searchResults)) {
            if (searchResults.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            displayedResults.addAll(searchResults);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        // Here initRecyclerView only pushes the new keyword and list into the adapter, because the
        // adapter was already created in onCreate.
        initRecyclerView();
        // Cleared by the text listener when a search starts and set again here, after results are
        // applied.
        canSearch = true;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The first call, from onCreate, builds the adapter around displayedResults. Every later
        // call reuses it and only passes it the new keyword and data.
        if (searchResultAdapter == null) {
            rvRecommendList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rvRecommendList.addItemDecoration(new DividerItemDecoration(context));
            searchResultAdapter = new SearchLocationResultAdapter(displayedResults, keyword);
            searchResultAdapter.bindToRecyclerView(rvRecommendList);
            rvRecommendList.setHasFixedSize(true);
            searchResultAdapter.setEmptyView(R.layout.search_load_empty);
            rvRecommendList.setAdapter(searchResultAdapter);
            searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<SearchLocationResult> searchVideoResults = searchResultAdapter.getData();
                    // Guards against a click with no valid position or on an empty list before
                    // indexing into the adapter's data.
                    if (position > -1 && !SignRegionPicker.isEmpty(searchVideoResults)) {
                        SearchLocationResult searchVideoResult = searchVideoResults.get(position);
                        Intent data = new Intent();
                        // The caller reads the chosen place under this key. putExtra accepts it
                        // only because SearchLocationResult is Parcelable or Serializable.
                        data.putExtra("searchVideoResult", searchVideoResult);
                        setResult(Activity.RESULT_OK, data);
                        ActivityUtils.hideKeyboard(context);
                        finish();
                    }
                }
            });
        } else {
            searchResultAdapter.setKeyword(keyword);
            searchResultAdapter.setNewData(displayedResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.hideKeyboard(context);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every way out (row tap, back, cancel), so the screen always closes without an
        // exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPoi(String key, int pageNum) {
        // A new query on each call replaces poiQuery, so any response still pending for the old
        // query fails the equals check in onPoiSearched.
        poiQuery = new PoiSearch.Query(key, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // updateResults relies on this page size for its "fewer than 10 means no more data" test.
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查询页码
        poiQuery.setCityLimit(false);// 设置是否只返回指定城市的数据
        poiSearch = new PoiSearch(this, poiQuery);
        // Results arrive later through onPoiSearched on this activity; searchPOIAsyn returns at
        // once.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


}
