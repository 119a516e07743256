/*
 * Shows the details of one activity record. onCreate sets the layout, configures the toolbar and
 * asks the presenter to load the detail. The presenter answers through successLoadDetail or one of
 * the two failLoad overloads, and these switch the base screen into its success or failure state.
 * A successful load stores the record's id, and the right toolbar button then passes that id to
 * SchoolRankTeacherActivity. The presenter is created with this screen as its view and is handed
 * to the base class through createPresenter.
 */
package com.melvovan.special.activities.activity_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.schoolrunrank.SchoolRankTeacherActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.ActivityDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;

public class ActivityDetailActivity extends LoadActivity implements ActivityDetailContract.ActivityDetailView {


    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Built when the field is initialised, with this screen as its view. The same instance is
     * returned from createPresenter.
     */
    private ActivityDetailPresenterImpl presenter = new ActivityDetailPresenterImpl(this);
    /**
     * Stays null until successLoadDetail receives non-null data. The right toolbar button checks
     * it before navigating.
     */
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews and loadData, so it is in place before any toolbar
        // view is configured or any result arrives.
        setCustomView(R.layout.activity_activity_detail);
        initViews();
        loadData();
    }

    private void initViews() {
        titleText.setMaxLines(1);
        titleText.setText("");
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");
        rightImage.setVisibility(View.GONE);
    }

    private void loadData() {
        presenter.loadDetail();
    }


    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // If no detail has loaded yet, or the id is empty, a toast is shown and no screen
                // is opened.
                if (UrlStringUtils.hasEmptyValue(activityId)) {
                    ToastUtils.showTextToast(context, "");
                    return;
                }
                Intent intent = new Intent(this, SchoolRankTeacherActivity.class);

                // Passes the id taken from the last successful load.
                intent.putExtra("activity_id", activityId);

                startActivity(intent);
                break;
        }
    }


    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // A server response whose status is not 1 ends here and puts the screen in its failure
        // state.
        loadFailed();
    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        // A request that fails without a parsed response ends here, with the same failure state.
        loadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void successLoadDetail(ActivityDetail data) {
        // A success status with no data is handled as a failure, and activityId keeps its previous
        // value.
        if (data == null) {
            loadFailed();
        } else {
            activityId = data.activity_id;
            showDetail(data);
            loadSuccess();
        }
    }

    private void showDetail(ActivityDetail data) {
        // Each field is written only when allPresent accepts its value; otherwise the view keeps
        // the text it already has. The description is set as plain text, without TextStyler.
        if (UrlStringUtils.allPresent(data.name)) {
            TextStyler.style(mTvName, "", "", "",data.name);
        }
        if (UrlStringUtils.allPresent(data.time)) {
            TextStyler.style(mTvTime, "", "", "",data.time);
        }
        if (UrlStringUtils.allPresent(data.location)) {
            TextStyler.style(mTvLocation, "", "", "",data.location);
        }
        if (UrlStringUtils.allPresent(data.people)) {
            TextStyler.style(mTvMember, "", "", "",data.people);
        }
        if (UrlStringUtils.allPresent(data.desc)) {
            mTvContent.setText(data.desc);
        }
    }
}
