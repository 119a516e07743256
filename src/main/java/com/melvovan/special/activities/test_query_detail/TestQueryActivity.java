/*
 * Shows a teacher's gym classes in a pull-to-refresh list and opens a class's score details when
 * one is tapped. onCreate binds the views, sets up the refresh listeners, toolbar and adapter, and
 * then asks the presenter for the first page. The presenter answers through successLoadList,
 * successRefresh, successLoadMore or one of the failLoad methods. These callbacks share
 * gymClassList, which backs the adapter, along with the isLoaded flag and two in-flight flags.
 * Those flags decide whether a failure shows the full error page or only stops the refresh or
 * load-more spinner. The toolbar's right text opens the same detail screen in whole-school search
 * mode.
 */
package com.melvovan.special.activities.test_query_detail;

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
import com.melvovan.special.activities.student_score_detail.StudentScoreDetailActivity;
import com.melvovan.special.adapter.TeacherTestQueryAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TeacherGymClassResponse;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's item click listener and as the view that the presenter reports to.
 */
public class TestQueryActivity extends LoadActivity implements BaseQuickAdapter.OnItemClickListener, TeacherGymClassContract.TeacherGymClassContractView {
    @BindView(R.id.recyclerView_message_list)
    RecyclerView recyclerViewMessageList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The list handed to the adapter. Results are cleared into it and appended to it in place, and
     * the field is not replaced.
     */
    private List<TeacherGymClassResponse> gymClassList = new ArrayList<>();
    private TeacherTestQueryAdapter adapter;
    /**
     * Created when the field is initialised and returned from createPresenter. loadFirstPage
     * builds a new one only if this field is null.
     */
    private TeacherGymClassListPresenter presenter = new TeacherGymClassListPresenter(this);
    /**
     * True while a pull-to-refresh request is pending, so a repeated pull does not send a second
     * request. Cleared in successRefresh and in handleFailure.
     */
    private boolean refreshRequested = false;
    /**
     * True while a next-page request is pending. Cleared in successLoadMore and in handleFailure.
     */
    private boolean loadMoreRequested = false;
    private String title;
    private Unbinder unbinder;

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Marks this request as an initial load, so a failure reaching handleFailure shows the
        // full failure page instead of only closing spinners.
        isLoaded = true;
        if (presenter == null) {
            presenter = new TeacherGymClassListPresenter(this);
        }
        presenter.loadFirstPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_teacher_gym_class_list);
        unbinder = ButterKnife.bind(this);
        Intent intent = this.getIntent();
        // The title extra is optional. Without extras, title stays null and initToolbar falls back
        // to its fixed default text.
        if (intent.getExtras() != null) {
            title = intent.getExtras().getString("title");
        }
        // Listeners, toolbar and list are set up before the first load. A result ends in
        // adapter.notifyDataSetChanged, so the adapter from initRecyclerView must exist by then.
        initRefreshLayout();
        initToolbar();
        initRecyclerView();
        loadFirstPage();
    }

    /**
     * Sets up the toolbar views inherited from the base class. It shows the passed title, or a
     * fixed default when UrlStringUtils.allPresent rejects it, hides the left text and right
     * image, and turns the right text into the whole-school query button.
     */
    private void initToolbar() {
        titleText.setMaxLines(1);
        if (UrlStringUtils.allPresent(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("体测查询");
        }
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        rightText.setText("查询全校");
    }

    /**
     * The first call builds the list: a vertical layout manager, the adapter over gymClassList, a
     * divider decoration, and a 9 dp header strip in the window background colour. Later calls
     * only notify the adapter.
     */
    private void initRecyclerView() {
        if (adapter == null) {
            recyclerViewMessageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new TeacherTestQueryAdapter(gymClassList);
            View headerView = new View(context);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    DisplayUtils2.dpToPx(9.0F));
            headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            headerView.setLayoutParams(layoutParams);
            recyclerViewMessageList.addItemDecoration(new DividerItemDecoration(context).setColorRes(R.color.windowBackground).setShowLastLine(true).setLeftPadding(0));
            adapter.addHeaderView(headerView);
            adapter.setOnItemClickListener(this);
            recyclerViewMessageList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initRefreshLayout() {
        // Automatic load-more is turned off. Next pages are requested only from the load-more
        // listener below.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clearing isLoaded sends any failure of this request to the spinner-closing
                // branch of handleFailure.
                isLoaded = false;
                if (!refreshRequested) {
                    refreshRequested = true;
                    presenter.refreshList();
                } else {
                    refreshLayout.finishRefresh();
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Like refresh: a failure here closes spinners instead of showing the failure
                // page, and a repeated pull while a request is pending only ends the load-more
                // animation.
                isLoaded = false;
                if (!loadMoreRequested) {
                    loadMoreRequested = true;
                    presenter.loadNextPage();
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
    public void successLoadList(List<TeacherGymClassResponse> list) {
        if (SignRegionPicker.isEmpty(list)) {
            loadEmpty(R.drawable.zanwujilu,context.getString(R.string.no_test_grade));
            refreshLayout.setNoMoreData(true);
        } else {
            if (list != null && list.size() > 0) {
                // Fewer than 10 items passes true and 10 or more passes false. For example, 7
                // items gives setNoMoreData(true) and 10 gives setNoMoreData(false).
                if (list.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
            addGymClasses(list, true);
        }
    }

    @Override
    public void successRefresh(List<TeacherGymClassResponse> list) {
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
        addGymClasses(list, true);
        // Cleared before the spinner finishes, so the next pull can send a new request.
        refreshRequested = false;
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void successLoadMore(List<TeacherGymClassResponse> list) {
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // Load-more appends. An empty or null page adds nothing and only passes true to setNoMoreData.
            addGymClasses(list, false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        loadMoreRequested = false;
        refreshLayout.finishLoadMore(true);
    }

    /**
     * With isLoadFirst true (first page and refresh) the content is replaced; with false
     * (load-more) the items are appended. For example, 10 shown items plus a 4-item next page
     * gives 14. onDataChanged then redraws the list.
     */
    private void addGymClasses(List<TeacherGymClassResponse> gymClasses, boolean isLoadFirst) {
        if (gymClassList == null) {
            gymClassList = new ArrayList<>();
        }
        if (isLoadFirst) {
            gymClassList.clear();
        }
        gymClassList.addAll(gymClasses);
        onDataChanged();
    }

    /**
     * Depends on the adapter that initRecyclerView created. It also clears isLoaded, so later
     * failures are treated as refresh or load-more failures, and then calls the base loadSuccess.
     */
    private void onDataChanged() {
        adapter.notifyDataSetChanged();
        isLoaded = false;
        loadSuccess();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        handleFailure();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        handleFailure();
    }

    /**
     * An initial load (isLoaded true) shows the base class's failure page. A failed refresh or
     * load-more instead clears both in-flight flags and closes both spinners in a failed state.
     */
    private void handleFailure() {
        if (isLoaded) {
            loadFailed();
        } else {
            refreshRequested = false;
            loadMoreRequested = false;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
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
                Intent intent = new Intent(context, StudentScoreDetailActivity.class);
                intent.putExtra("search", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when the list is empty or the position is negative. Otherwise the
        // tapped entry's class id and name are passed with search set to false.
        if (SignRegionPicker.isEmpty(gymClassList) || position <=-1){
            return;
        }

        TeacherGymClassResponse classResponse = gymClassList.get(position);
        Intent intent = new Intent(context, StudentScoreDetailActivity.class);
        intent.putExtra("search", false);
        intent.putExtra("gym_class_id", classResponse.gym_class_id);
        intent.putExtra("gym_class_name", classResponse.gym_class);
        startActivity(intent);
    }
}
