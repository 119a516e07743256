/*
 * Shows a class's physical test scores as a list under a pie-chart statistics header, or, when
 * started with the boolean extra "search", a student-number search box that opens the matching
 * student's detail page. onCreate reads the extras and fixes the mode. Presenter requests come
 * back through successLoadList, successRefresh or successLoadMore, or through one of the failLoad
 * overloads. Successful rows go through updateList into dataList, which the adapter shows, and
 * refreshListView then redraws the header from the last stored response. The inherited isLoaded
 * flag is true for a first load or search and false for a refresh or load more, which lets
 * handleLoadError choose between a full failure page and just stopping the animation; isRefreshing
 * and isLoadingMore keep one request of each kind pending at a time.
 */
package com.melvovan.special.activities.student_score_detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.test_query_detail.TestQueryDetailActivity;
import com.melvovan.special.adapter.StudentScoreDetailAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StudentScoreChartEntity;
import com.melvovan.special.entity.StudentScoreDetailResponse;
import com.melvovan.special.entity.StudentScoreListEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.widget.PieValueFormatter;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 体测成绩
 */

public class StudentScoreDetailActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, StudentScoreDetailContract.View {


    private Unbinder unbinder;
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set only outside search mode, from the gym_class_id extra; the presenter sends it only when
     * UrlStringUtils.allPresent accepts it.
     */
    private String gymClassId;
    private String gymClassName;
    private StudentScoreDetailAdapter adapter;
    /**
     * Decided once in onCreate and never changed; it picks the title bar, the header, whether
     * refresh is enabled and which branch each callback takes.
     */
    private boolean searchMode; // true：搜索状态
    /**
     * Last successful response of any kind; updateStatistics reads its str part, so it has to be
     * stored before updateList runs.
     */
    private StudentScoreDetailResponse scoreResponse;
    /**
     * Handed to the adapter in initRecyclerView; updateList clears and fills this same list and
     * then notifies the adapter.
     */
    private List<StudentScoreListEntity> dataList = new ArrayList<>();
    private StudentScoreDetailPresenter presenter = new StudentScoreDetailPresenter(this);
    /**
     * Guards against a second pull while a request of the same kind is pending; cleared in the
     * success callbacks and in handleLoadError.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    //头部控件
    PieChart pieChart;
    TextView tvTotal;
    TextView tvRatio;
    TextView tvLevel1;
    TextView tvLevel2;
    TextView tvLevel3;
    TextView tvLevel4;
    TextView tvLevel5;
    @BindView(R.id.et_search)
    CrossEditText etSearch;
    @BindView(R.id.search_bar_layout)
    LinearLayout searchBarLayout;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Runs the base reload, then repeats the first-page class request through initViews, which
     * sets isLoaded again.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    /**
     * Marks the request as a first load so a failure shows the full failure page, then asks for
     * page one of the class list with an empty student number; the presenter is recreated if it is
     * missing.
     */
    private void initViews() {
        isLoaded = true;
        if (presenter == null) {
            presenter = new StudentScoreDetailPresenter(this);
        }
        presenter.loadList(gymClassId, "");

    }

    /**
     * Order matters: the layout has to be set and bound before the init methods touch
     * refreshLayout, the list and the title views, and searchMode has to be read first because
     * each of those methods branches on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_student_score_detail);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without extras, searchMode stays false and gymClassId null, so the class list is
        // requested with a null class id.
        if (intent.getExtras() != null) {
            searchMode = intent.getBooleanExtra("search", false);
            if (!searchMode) {
                gymClassId = intent.getStringExtra("gym_class_id");
                gymClassName = intent.getStringExtra("gym_class_name");
            }
        }

        initTitleBar();
        initRefreshLayout();
        initRecyclerView();

        // Search mode hides the title bar, shows the search box and reports loading done at once,
        // since nothing is requested until the user searches.
        if (searchMode) {
            getTitleBarManager().hideAll();
            llSearch.setVisibility(View.VISIBLE);
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // IME_NULL covers the Enter key as well as the keyboard's search action; a
                    // blank keyword shows a prompt and returns false, so the event is not
                    // consumed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_NULL) {
                        // 判断有无输入关键字，若有则查询
                        final String keyword = etSearch.getText().toString().trim();
                        if (TextUtils.isEmpty(keyword)) {
                            ToastUtils.showTextToast(context, "请输入学生学号");
                            return false;
                        }
                        searchStudent(keyword);
                        return true;
                    }
                    return false;
                }
            });

            loadSuccess();
        } else {
            initViews();
        }
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // The back arrow and the cancel text both just close the screen.
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Searches by student number alone, with an empty class id, and sets isLoaded so a failure is
     * treated like a first load.
     */
    private void searchStudent(String keyword) {
        isLoaded = true;
        if (presenter == null) {
            presenter = new StudentScoreDetailPresenter(this);
        }
        presenter.loadList("", keyword);
    }

    /**
     * The class name is used as the title only when UrlStringUtils.allPresent accepts it;
     * otherwise, and always in search mode, the fixed score title is shown. The side texts and the
     * right image are hidden in both modes.
     */
    private void initTitleBar() {
        titleText.setMaxLines(1);
        if (searchMode) {
            titleText.setText("体测成绩");
        } else {
            if (UrlStringUtils.allPresent(gymClassName)) {
                titleText.setText(gymClassName);
            } else {
                titleText.setText("体测成绩");
            }
        }
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // Builds the list only once; a later call with an adapter already set just tells it the
        // data changed.
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            adapter = new StudentScoreDetailAdapter(dataList);
            // The statistics header is added only outside search mode, in the order spacer,
            // statistics, spacer, where both spacers are full-width 9 dp strips in the window
            // background colour that share one LayoutParams.
            if (!searchMode) {
                View headerView = LayoutInflater.from(context).inflate(R.layout.header_view_student_score_detail, null);
                pieChart = (PieChart) headerView.findViewById(R.id.pie_chart);
                tvTotal = (TextView) headerView.findViewById(R.id.tv_total);
                tvRatio = (TextView) headerView.findViewById(R.id.tv_ratio);
                tvLevel1 = (TextView) headerView.findViewById(R.id.tv_level_1);
                tvLevel2 = (TextView) headerView.findViewById(R.id.tv_level_2);
                tvLevel3 = (TextView) headerView.findViewById(R.id.tv_level_3);
                tvLevel4 = (TextView) headerView.findViewById(R.id.tv_level_4);
                tvLevel5 = (TextView) headerView.findViewById(R.id.tv_level_5);

                View headerView1 = new View(context);
                View headerView2 = new View(context);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(9f));
                headerView1.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
                headerView1.setLayoutParams(layoutParams);
                headerView2.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
                headerView2.setLayoutParams(layoutParams);

                adapter.addHeaderView(headerView1);
                adapter.addHeaderView(headerView);
                adapter.addHeaderView(headerView2);
            }

            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context).setColorRes(R.color.windowBackground).setShowLastDivider(true).setMargin(0));
            adapter.setOnItemClickListener(this);
            recyclerViewMessageList.setAdapter(adapter);
        } else {
            // 刷新页面列表内容
            adapter.notifyDataSetChanged();
        }
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is enabled only outside search mode, and load more starts off;
        // setNoMoreData later records whether another page may exist.
        refreshLayout.setEnableRefresh(!searchMode);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing isLoaded sends a failure of this request to the branch of
                // handleLoadError that only stops the spinner.
                isLoaded = false;
                // A pull that arrives while a refresh is still pending is finished at once instead
                // of sending a second request.
                if (!isRefreshing) {
                    isRefreshing = true;
                    presenter.refresh(gymClassId, "");
                } else {
                    StudentScoreDetailActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoaded = false;
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    presenter.loadMore(gymClassId, "");
                } else {
                    StudentScoreDetailActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles page one for both the class list and a search. A null response only does something
     * in search mode; an empty list shows the empty page outside search mode, or a toast in search
     * mode.
     */
    @Override
    public void successLoadList(StudentScoreDetailResponse resp) {
        if (resp == null) {
            if (searchMode) {
                ToastUtils.showTextToast(context, "未查询到当前学生信息");
                loadSuccess();
            }
            return;
        }
        scoreResponse = resp;
        List<StudentScoreListEntity> list = resp.list;

        if (SignRegionPicker.isEmpty(list)) {
            // 无搜索到列表/无考评记录
            if (!searchMode) {
                loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_test_grade));
                refreshLayout.setNoMoreData(true);
                return;
            } else {
                ToastUtils.showTextToast(context, "未查询到当前学生信息");
                loadSuccess();
            }
        }

        if (list != null && list.size() > 0) {
            // In search mode the first matching student opens TestQueryDetailActivity with its
            // student number and this screen finishes; any other rows are ignored.
            if (searchMode) {
                // 成功查询到学生，打开体测查询学生详情页面
                etSearch.setText("");
                llSearch.setVisibility(View.GONE);
                ActivityUtils.hideSoftInput(context);
                final StudentScoreListEntity entity = list.get(0);
                final Intent intent = new Intent(this, TestQueryDetailActivity.class);
                intent.putExtra("student_num", entity.student_num);
                startActivity(intent);
                finish();
            } else {
                // 是否可加载更多
                if (list.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                updateList(list, true);
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void successRefresh(StudentScoreDetailResponse resp) {
        // A null response shows the empty page. Otherwise the rows are replaced by page one, and a
        // null or empty list clears them. Every path clears isRefreshing and ends the refresh
        // animation.
        if (resp == null) {
            loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_test_grade));
            isRefreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            scoreResponse = resp;
            List<StudentScoreListEntity> list = resp.list;

            if (list != null && list.size() > 0) {
                // 是否可加载更多
                if (list.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                if (searchMode) {
                    // 成功查询到学生，清空并隐藏搜索栏
                    etSearch.setText("");
                    llSearch.setVisibility(View.GONE);
                    ActivityUtils.hideSoftInput(context);
                }
            }
            updateList(list != null ? list : new ArrayList<StudentScoreListEntity>(), true);
            isRefreshing = false;
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void successLoadMore(StudentScoreDetailResponse resp) {
        // Appends the next page without clearing the rows, and an empty page marks no more data.
        // Every path clears isLoadingMore and ends the load-more animation.
        if (resp == null) {
            loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_test_grade));
            isLoadingMore = false;
            refreshLayout.finishLoadMore(true);
        } else {
            scoreResponse = resp;
            List<StudentScoreListEntity> list = resp.list;

            if (list != null && list.size() > 0) {
                // 是否可加载更多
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
    }

    /**
     * clearFirst true replaces the rows (first page, refresh), and false appends them (load more).
     * list must not be null, because addAll throws on null.
     */
    private void updateList(List<StudentScoreListEntity> list, boolean clearFirst) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (clearFirst) {
            // 清除当前list数据，再加入新数据，刷新界面
            dataList.clear();
        }
        dataList.addAll(list);
        refreshListView();
    }

    private void refreshListView() {
        // 刷新列表内容
        adapter.notifyDataSetChanged();
        // 更新体测成绩统计
        updateStatistics();
        // Resetting isLoaded here makes later failures count as refresh or load-more failures
        // rather than first-load ones.
        isLoaded = false;
        loadSuccess();
    }

    /**
     * 更新页面头部统计信息
     */
    private void updateStatistics() {
        // Returns with nothing changed in search mode or when the response or its str part is
        // missing, and shows the empty page when total_num is 0 or less.
        if (searchMode) {
            return;
        }
        if (scoreResponse == null) {
            return;
        }
        final StudentScoreChartEntity str = scoreResponse.str;
        if (str == null) {
            return;
        }
        if (str.total_num <= 0) {
            loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_test_grade));
        } else {
            tvTotal.setText(str.total_num + "");
            final String jgPec = NumberFormatUtils.formatFloatString(str.total_jg_pec, 2);
            // %% prints a literal percent sign after the formatted pass rate.
            tvRatio.setText(String.format("及格率:%s%%", jgPec));

            tvLevel1.setText(String.format("优秀：%d人", str.yx_num));
            tvLevel2.setText(String.format("良好：%d人", str.lh_num));
            tvLevel3.setText(String.format("及格：%d人", str.jg_num));
            tvLevel4.setText(String.format("不及格：%d人", str.bjg_num));
            tvLevel5.setText(String.format("免测：%d人", str.mc_num));

            setupPieChart(str);
        }
    }

    /**
     * 设置体测数据的饼状图
     */
    private void setupPieChart(StudentScoreChartEntity str) {
        // A slice is added only for a grade with a positive percentage, and its colour is pushed
        // in the same step so entries and colors stay index-aligned; with only excellent and pass
        // above zero, for example, there are two slices coloured yx_color then jg_color.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        if (str.yx_pec > 0) {
            entries.add(new PieEntry(str.yx_pec, "优秀"));
            colors.add(R.color.yx_color);
        }
        if (str.lh_pec > 0) {
            entries.add(new PieEntry(str.lh_pec, "良好"));
            colors.add(R.color.lh_color);
        }
        if (str.jg_pec > 0) {
            entries.add(new PieEntry(str.jg_pec, "及格"));
            colors.add(R.color.jg_color);
        }
        if (str.bjg_pec > 0) {
            entries.add(new PieEntry(str.bjg_pec, "不及格"));
            colors.add(R.color.bjg_color);
        }
        if (str.mc_pec > 0) {
            entries.add(new PieEntry(str.mc_pec, "免测"));
            colors.add(R.color.mc_color);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        // The list holds colour resource ids, not colour values; the setColors overload that takes
        // a Context resolves each id.
        int[] colorInts = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            colorInts[i] = colors.get(i);
        }
        dataSet.setColors(colorInts, context);
        // Values are drawn on grey leader lines; entry labels, the legend and the description are
        // switched off, so only the formatted values show.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.25f);
        dataSet.setValueLinePart2Length(0.5f);
        dataSet.setUsingSliceColorAsValueLineColor(false);
        dataSet.setValueLineColor(Color.GRAY);
        dataSet.setValueLineWidth(0.8f);
        dataSet.a(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PieValueFormatter());
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.GRAY);
        data.setValueTypeface(Typeface.DEFAULT);
        pieChart.setData(data);
        pieChart.setDrawEntryLabels(false);
        for (IPieDataSet set : pieChart.getData().getDataSets()) {
            set.setDrawValues(true);
        }
        pieChart.getLegend().setEnabled(false);
        pieChart.setHoleRadius(62f);
        pieChart.setTransparentCircleRadius(62f);

        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(2f, 4f, 2f, 4f);
        // Clears any selected slice before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Transport failure: search mode shows a not-found toast and the empty page, and otherwise
     * handleLoadError decides by isLoaded.
     */
    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        if (searchMode) {
            ToastUtils.showTextToast(context, "没有搜索到该学生～");
            loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_test_grade));
        } else {
            handleLoadError();
        }
    }

    /**
     * Hands the base class the presenter built in the field initializer, so it exists before
     * onCreate runs.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Called when the server answered with a status other than 1; handled like the String
     * overload, but with a different toast text.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        if (searchMode) {
            ToastUtils.showTextToast(context, "未查询到当前学生信息");
            loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_test_grade));
        } else {
            handleLoadError();
        }
    }

    /**
     * When isLoaded is false, both flags are cleared and both animations are ended as failed,
     * because the error does not say whether the refresh or the load more failed.
     */
    private void handleLoadError() {
        if (isLoaded) {
            // 首次加载
            if (searchMode) {
                ToastUtils.showTextToast(context, "未查询到当前学生信息");
                loadEmpty(R.drawable.zanwujilu, context.getString(R.string.no_test_grade));
            } else {
                loadFailed();
            }
        } else {
            // 下拉刷新或上拉加载更多
            isRefreshing = false;
            isLoadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Opens the student's test detail page with the student number, role type 2 and the name;
     * position indexes dataList directly, and an empty list or a negative position is ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (SignRegionPicker.isEmpty(dataList) || position <= -1) {
            // 异常错误
            return;
        }
        // 打开体测学生列表学生详情
        final StudentScoreListEntity entity = dataList.get(position);
        final Intent intent = new Intent(this, TestQueryDetailActivity.class);
        intent.putExtra("student_num", entity.student_num);
        intent.putExtra("role_type", 2);
        intent.putExtra("name", entity.student_name);
        startActivity(intent);
    }

}
