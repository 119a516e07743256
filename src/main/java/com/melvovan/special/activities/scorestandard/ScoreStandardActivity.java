/*
 * Shows the list of scoring standards. onCreate sets the layout, binds the views, fills the
 * toolbar and calls loadData, which asks the presenter to fetch. The presenter answers through
 * successLoad or one of the two failLoad methods. A non-empty result is copied into standardList
 * and displayed, while an empty or null result shows the no-records state. Any failure shows the
 * load-failed message. reLoad repeats the fetch, and createPresenter hands the same presenter to
 * the base class.
 */
package com.melvovan.special.activities.scorestandard;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.adapter.ScoreStandardAdapter;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.StandardScore;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ScoreStandardActivity extends LoadActivity implements ScoreStandardContract.ScoreStandardView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ScoreStandardAdapter adapter;
    private List<StandardScore> standardList = new ArrayList<>();
    /**
     * Created with the activity as its view before onCreate runs. loadData rebuilds it if the
     * field has been set to null.
     */
    private ScoreStandardPresenterImpl presenter = new ScoreStandardPresenterImpl(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_score_standard);
        ButterKnife.bind(this);

        getIntent();

        initViews();

        loadData();
    }

    private void initViews() {
        leftText.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        defaultToolBarTextview.setText("评分标准");
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }

    private void loadData() {
        isLoaded = true;


        if (presenter == null) {
            presenter = new ScoreStandardPresenterImpl(this);
        }
        presenter.loadData();
    }

    /**
     * The first call builds the adapter over standardList with an 8dp header spacer and 8dp
     * dividers. Later calls only notify the adapter, so the header and decoration are added once
     * and do not stack on each reload. The layout manager is set again on every call.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if (null == adapter) {
            adapter = new ScoreStandardAdapter(standardList);
            View headerView = new View(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(8.0F));
            headerView.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackground));
            headerView.setLayoutParams(params);
            adapter.addHeaderView(headerView);
            recyclerView.addItemDecoration(new DividerItemDecoration(context)
                    .setHeight(8).setColorRes(R.color.windowBackground));
            recyclerView.setAdapter(adapter);
        } else {
            refreshAdapter();
        }

        loadSuccess();
    }

    private void refreshAdapter() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failLoad(String errorMsg) {
        super.failLoad(errorMsg);
        // Both failure paths show the same generic load-failed message after the base class has
        // handled the error.
        showLoadFailed();
    }


    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showLoadFailed();
    }

    private void showLoadFailed() {
        loadFailed(activity.getString(R.string.load_failed_error));
    }


    @Override
    public void successLoad(List<StandardScore> scoreStandardList) {
        if (null != scoreStandardList && scoreStandardList.size() > 0) {
            // The list is refilled in place rather than replaced, so the reference handed to the
            // adapter at creation holds the new rows.
            standardList.clear();
            standardList.addAll(scoreStandardList);
            setupRecyclerView();
        } else {
            // Null and zero-size results both end here, as an empty state rather than a failure.
            loadEmpty(R.drawable.zanwujilu, getString(R.string.no_records));
        }
    }

    /**
     * Closes the screen when the toolbar's left text is tapped.
     */
    @OnClick({R.id.default_tool_bar_text_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_left:
                finish();
                break;
        }
    }
}
