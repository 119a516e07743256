/*
 * Shows one test item's detail for a student and year: a header with the latest result and a paged
 * list of rows below it. onCreate reads the item type, year, student and name from the intent,
 * builds the title, refresh layout and adapter, then asks TestItemDetailPresenter for page 1. The
 * presenter answers through successLoadList, successRefresh or successLoadMore. These set the
 * no-more-data flag, update the shared items list through appendItems and redraw the header from
 * the stored response. The isLoaded flag decides whether a failure calls loadFailed or only ends a
 * refresh or load-more.
 */
package com.melvovan.special.activities.test_item_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.adapter.TestItemDetailAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TestItemDetailHeader;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.TestItemDetailResponse;
import com.melvovan.special.entity.upload.TestItemDetailList;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TestItemDetailActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, TestItemDetailContract.View {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Item type from the intent. It is sent to the presenter as the item_num text and picks the
     * header layout in bindHeader.
     */
    private int itemType;
    private String yearNum;
    private String studentNum;
    /**
     * Rows shown by the adapter, which is built with this same list reference; appendItems clears
     * or extends it in place.
     */
    private List<TestItemDetailList> items = new ArrayList<>();
    private TestItemDetailAdapter adapter;
    private TestItemDetailPresenter presenter = new TestItemDetailPresenter(this);
    /**
     * Body from the last response handled. successLoadList and successRefresh store it even when
     * null, while successLoadMore keeps the previous one on a null body.
     */
    private TestItemDetailResponse response;
    /**
     * These flags keep a second refresh or load-more request from starting while one is
     * outstanding; they are reset on success and in handleLoadError.
     */
    private boolean loadingRefresh = false;
    private boolean loadingMore = false;
    /**
     * Header views, looked up once in setupAdapter and filled by bindHeader.
     */
    private TextView value1Text, value2Text, unit1Text, unit2Text, rankText, valueText3;
    private TextView nameText, dataText, listText;
    private LinearLayout bmiLayout, topLayout;
    private ImageView statusIcon;
    private View divider;
    private Unbinder unbinder;
    private String testName;

    @Override
    public void reLoad() {
        super.reLoad();
        // Restarts from page 1, since loadList resets the presenter's page index.
        initViews();
    }

    private void initViews() {
        // Marks the first load, so handleLoadError routes a failure to loadFailed; onDataChanged
        // clears it once rows arrive.
        isLoaded = true;
        if (null == presenter)
            presenter = new TestItemDetailPresenter(this);
        // itemType goes out as text, for example 3 becomes "3".
        presenter.loadList(itemType + "", yearNum, studentNum);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_test_item_detail_list);
        // Binding must follow setCustomView because the bound views live in that layout, and the
        // setup calls below rely on them.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without extras the fields keep their defaults: itemType 0 and null strings, and
        // setupTitle replaces the null name with a fixed title.
        if (intent.getExtras() != null) {
            // This is -1 when extras exist but carry no type. Neither 0 nor -1 matches a case in
            // bindHeader, so the units and top row are then left untouched.
            itemType = intent.getIntExtra("type", -1);
            yearNum = intent.getStringExtra("year_num");
            studentNum = intent.getStringExtra("student_num");
            testName = intent.getStringExtra("test_name");
        }
        setupRefresh();
        setupTitle();
        setupAdapter();
        // Loading starts last because the success callbacks notify the adapter built just above.
        initViews();
    }

    private void setupTitle() {
        titleText.setMaxLines(1);
        // The fallback also feeds the header label, which bindHeader formats from testName.
        if (!UrlStringUtils.allPresent(testName)) {
            testName = "测试项目";
        }
        titleText.setText(testName);
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    private void setupAdapter() {
        // Only the first call builds the adapter and header; later calls just refresh the bound
        // rows.
        if (null == adapter) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new TestItemDetailAdapter(context, items, itemType);
            // Inflated without a parent and handed to the adapter as its header, so it scrolls
            // with the rows.
            View headerView = LayoutInflater.from(context).inflate(R.layout.header_view_test_item_detail, null);
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context));
            topLayout = (LinearLayout) headerView.findViewById(R.id.ll_data_top);
            nameText = (TextView) headerView.findViewById(R.id.tv_name);
            value1Text = (TextView) headerView.findViewById(R.id.tv_test_value_1);
            value2Text = (TextView) headerView.findViewById(R.id.tv_test_value_2);
            unit1Text = (TextView) headerView.findViewById(R.id.tv_test_unit_1);
            unit2Text = (TextView) headerView.findViewById(R.id.tv_test_unit_2);
            rankText = (TextView) headerView.findViewById(R.id.tv_item_rank);
            valueText3 = (TextView) headerView.findViewById(R.id.tv_test_value_3);
            statusIcon = (ImageView) headerView.findViewById(R.id.iv_test_sta);
            dataText = (TextView) headerView.findViewById(R.id.tv_data);
            listText = (TextView) headerView.findViewById(R.id.tv_list);
            divider = headerView.findViewById(R.id.divider);
            bmiLayout = (LinearLayout) headerView.findViewById(R.id.ll_bmi);
            adapter.addHeaderView(headerView);
            adapter.setOnItemClickListener(this);
            recyclerViewMessageList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupRefresh() {
        // Refresh, load-more and auto load-more all start disabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clearing isLoaded sends any failure of this request down the
                // finishRefresh(false) path in handleLoadError.
                isLoaded = false;
                if (!loadingRefresh) {
                    loadingRefresh = true;
                    presenter.refreshList(itemType + "", yearNum, studentNum);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // As with refresh, isLoaded is cleared and a pending request blocks a second one.
                isLoaded = false;
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMoreList(itemType + "", yearNum, studentNum);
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
    public void successLoadList(TestItemDetailResponse data) {
        // Stored before the null check, so a null body leaves response null and the header is not
        // redrawn.
        response = data;
        if (null == data) {
            // A null body ends the loading state without touching the rows.
            loadSuccess();
            return;
        }
        List<TestItemDetailList> list = data.list;
        // An empty page sets no-more-data, and appendItems below still clears the previous rows.
        if (CollectionUtils.isEmpty(list)) {
            refreshLayout.setNoMoreData(true);
        }
        // A page with fewer than 10 rows passes true to setNoMoreData, and 10 or more rows pass false. For
        // example, 7 rows gives setNoMoreData(true).
        if (null != list && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
        // true replaces the rows, since this is page 1.
        appendItems(list, true);
    }

    @Override
    public void successRefresh(TestItemDetailResponse response) {
        this.response = response;
        // A null body still resets loadingRefresh and ends the refresh animation, keeping the old
        // rows.
        if (null == response) {
            loadingRefresh = false;
            refreshLayout.finishRefresh(true);
            loadSuccess();
            return;
        }
        TestItemDetailResponse data = response;
        if (null == data) {
            loadSuccess();
            return;
        }
        List<TestItemDetailList> list = data.list;
        if (null != list && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
        // Replaces the rows with page 1, then clears the guard and ends the animation as
        // successful.
        appendItems(list, true);
        loadingRefresh = false;
        refreshLayout.finishRefresh(true);
    }

    /**
     * Handles the next page. A null body returns before response is replaced, so the header keeps
     * the previous info. Rows are appended, not replaced. An empty page only passes true to setNoMoreData and
     * leaves the rows and header untouched.
     */
    @Override
    public void successLoadMore(TestItemDetailResponse response) {
        if (null == response) {
            loadingMore = false;
            // The guard is cleared even here so a later load-more can run.
            refreshLayout.finishLoadMore(true);
            loadSuccess();
            return;
        }
        this.response = response;
        TestItemDetailResponse data = response;
        List<TestItemDetailList> list = data.list;
        if (null != list && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // false appends this page after the rows already shown; for example 10 rows on screen
            // plus a page of 4 gives 14 rows and no more data.
            appendItems(list, false);
        } else {
            refreshLayout.setNoMoreData(true); // 全部加载完毕
        }
        loadingMore = false;
        refreshLayout.finishLoadMore(true);
    }

    private void appendItems(List<TestItemDetailList> items, boolean isRefreshed) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (isRefreshed) {
            // Page 1 replaces everything; later pages keep what is there.
            this.items.clear();
        }
        // A null page leaves the list as it is after any clear.
        if (items != null) {
            this.items.addAll(items);
        }
        onDataChanged();
    }

    private void onDataChanged() {
        adapter.notifyDataSetChanged();
        bindHeader();
        // Clearing isLoaded once rows are shown means later failures only end refresh or load-more
        // animations.
        isLoaded = false;
        loadSuccess();
    }

    private void bindHeader() {
        // Without a body or info the header keeps whatever it showed last.
        if (null == response || null == response.info) {
            return;
        }
        TestItemDetailHeader header = response.info;
        // The list title and divider follow the stored page: an empty page hides them.
        if (CollectionUtils.isEmpty(response.list)) {
            divider.setVisibility(View.GONE);
            listText.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            listText.setVisibility(View.VISIBLE);
        }
        // Only "1" and "2" set the text, background and visibility. Any other non-empty value leaves rankText
        // as it was, and an empty value hides it.
        if (UrlStringUtils.allPresent(header.classX)) {
            String level = header.classX;
            switch (level) {
                // "1" draws the grade on the red shape, "2" on the theme-colour shape.
                case "1":
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setText(header.grade);
                    rankText.setBackgroundResource(R.drawable.shape_bg_red_corner_2_all);
                    break;
                case "2":
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setText(header.grade);
                    rankText.setBackgroundResource(R.drawable.shape_bg_theme_corner_2_all);
                    break;
            }
        } else {
            rankText.setVisibility(View.GONE);
            rankText.setBackground(null);
        }
        // The score field shows only when score has a value; otherwise it is emptied and hidden.
        if (UrlStringUtils.allPresent(header.score)) {
            valueText3.setText(header.score);
            valueText3.setVisibility(View.VISIBLE);
        } else {
            valueText3.setText("");
            valueText3.setVisibility(View.GONE);
        }
        nameText.setText(String.format("%s：", testName));
        // Each type sets the caption, units and whether the top value row shows; a type outside 1
        // to 7 leaves these views as they were.
        switch (itemType) {
            case 1:
                // Type 1 is the only one with two units and the BMI block; its top row hides only
                // when both value_1 and value_2 are reported empty.
                dataText.setText(String.format("体质指数(BMI)%s", context.getString(R.string.just_for_tips)));
                unit1Text.setText("厘米");
                unit2Text.setText("千克");
                unit2Text.setVisibility(View.VISIBLE);
                bmiLayout.setVisibility(View.VISIBLE);
                if (UrlStringUtils.hasEmptyValue(new String[]{header.value_1}) && UrlStringUtils.hasEmptyValue(new String[]{header.value_2})) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Types 2 to 6 share one shape: one unit label, no second unit or BMI block, and a top
            // row hidden when value_1 is reported empty.
            case 2:
                dataText.setText(String.format("%s（单位：毫升）%s", context.getString(R.string.scoring_index), context.getString(R.string.just_for_tips)));
                unit1Text.setText("毫升");
                unit2Text.setVisibility(View.GONE);
                bmiLayout.setVisibility(View.GONE);
                if (UrlStringUtils.hasEmptyValue(new String[]{header.value_1})) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                dataText.setText(String.format("%s（单位：厘米）%s", context.getString(R.string.scoring_index), context.getString(R.string.just_for_tips)));
                unit1Text.setText("厘米");
                unit2Text.setVisibility(View.GONE);
                bmiLayout.setVisibility(View.GONE);
                if (UrlStringUtils.hasEmptyValue(new String[]{header.value_1})) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                dataText.setText(String.format("%s（单位：厘米）%s", context.getString(R.string.scoring_index), context.getString(R.string.just_for_tips)));
                unit1Text.setText("厘米");
                unit2Text.setVisibility(View.GONE);
                bmiLayout.setVisibility(View.GONE);
                if (UrlStringUtils.hasEmptyValue(new String[]{header.value_1})) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                dataText.setText(String.format("%s（单位：次）%s", context.getString(R.string.scoring_index), context.getString(R.string.just_for_tips)));
                unit1Text.setText("次");
                unit2Text.setVisibility(View.GONE);
                bmiLayout.setVisibility(View.GONE);
                if (UrlStringUtils.hasEmptyValue(new String[]{header.value_1})) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                dataText.setText(String.format("%s（单位：秒）%s", context.getString(R.string.scoring_index), context.getString(R.string.just_for_tips)));
                unit1Text.setText("秒");
                unit2Text.setVisibility(View.GONE);
                bmiLayout.setVisibility(View.GONE);
                if (UrlStringUtils.hasEmptyValue(new String[]{header.value_1})) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                // Type 7 has no unit text and also hides the top row when value_1 is exactly
                // "0'0''".
                dataText.setText(String.format("%s%s", context.getString(R.string.scoring_index), context.getString(R.string.just_for_tips)));
                unit1Text.setText("");
                unit2Text.setVisibility(View.GONE);
                bmiLayout.setVisibility(View.GONE);
                if (UrlStringUtils.hasEmptyValue(new String[]{header.value_1})) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    if ("0'0''".equals(header.value_1)) {
                        topLayout.setVisibility(View.GONE);
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Value texts are filled after the switch; for example value_1 "170" and value_2 "60" show
        // as "170" and "/60".
        if (UrlStringUtils.allPresent(header.value_1)) {
            value1Text.setText(header.value_1);
        } else {
            value1Text.setText("");
        }
        if (UrlStringUtils.allPresent(header.value_2)) {
            value2Text.setText(String.format("/%s", header.value_2));
            value2Text.setVisibility(View.VISIBLE);
        } else {
            value2Text.setText("");
            value2Text.setVisibility(View.GONE);
        }
        ImageLoader.displayGreySource(header.photo_url, statusIcon);
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleLoadError();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the base class the same presenter that issues the requests.
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleLoadError();
    }

    private void handleLoadError() {
        // During the first load a failure calls loadFailed; otherwise it clears both guards and
        // ends both animations as failed.
        if (isLoaded) {
            loadFailed();
        } else {
            loadingRefresh = false;
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        if (position <= -1) {
            return;
        }
    }

    @OnClick(R.id.default_tool_bar_imageview_back)
    public void onViewClicked(View view) {
        // The toolbar back button closes the screen.
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }
}
