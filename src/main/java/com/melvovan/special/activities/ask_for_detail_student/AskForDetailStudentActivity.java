/*
 * Shows one leave request, either from a detail object passed in the launching Intent or, when
 * none is passed, by asking AskForDetailPresenter to load it by vacate_id. onCreate reads the
 * extras and sets up the toolbar. initViews then chooses between rendering directly and sending a
 * request. successLoadDetail is the common entry for both paths: it fills the text views, status
 * badge, type label and attachment strip before calling loadSuccess. Presenter failures end in
 * loadFailed, and reLoad repeats initViews.
 */
package com.melvovan.special.activities.ask_for_detail_student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.special.R;
import com.melvovan.special.activities.ask_for_record.AskForRecordActivity;
import com.melvovan.special.adapter.AskForLeaveImageAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.AskForLeaveDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class AskForDetailStudentActivity extends LoadActivity implements AskForDetailContract.View {

    @BindView(R.id.tv_ask_for_result)
    TextView tvAskForResult;
    @BindView(R.id.tv_ask_for_type)
    TextView tvAskForType;
    @BindView(R.id.tv_ask_for_start_time)
    TextView tvAskForStartTime;
    @BindView(R.id.tv_ask_for_end_time)
    TextView tvAskForEndTime;
    @BindView(R.id.tv_ask_for_reason)
    TextView tvAskForReason;
    @BindView(R.id.tv_ask_for_annex)
    TextView tvAskForAnnex;
    @BindView(R.id.rv_function_list)
    RecyclerView rvFunctionList;
    @BindView(R.id.iv_ask_for)
    ImageView ivAskFor;

    private AskForLeaveDetail detail;
    /**
     * Built during field initialisation with this as its view, so it exists before onCreate and is
     * the instance createPresenter returns.
     */
    private AskForDetailPresenter presenter = new AskForDetailPresenter(this);
    /**
     * Taken from the course_id extra. It is used only to open the record screen from the toolbar's
     * right text.
     */
    private String courseId;
    private AskForLeaveImageAdapter imageAdapter;

    @BindView(R.id.tv_apply_status)
    TextView tvApplyStatus;
    @BindView(R.id.tv_ask_for_des)
    TextView tvAskForDes;
    /**
     * Id of the leave request to fetch. It is read only when no detail object was passed.
     */
    private String vacateId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_ask_for_detail_student);
        Intent intent = getIntent();
        // With no Intent or no extras, detail and vacateId stay null, so initViews takes the
        // request path with a null id.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                detail = intent.getParcelableExtra("mAskForLeaveDetail");
                courseId = intent.getStringExtra("course_id");
                // Without a passed detail, the screen acts as a record view: it hides the right
                // text and later fetches by vacate_id. With one, the right text becomes a link to
                // the record list.
                if (detail == null) {
                    titleText.setText("申请记录");
                    rightText.setVisibility(View.GONE);
                    vacateId = intent.getStringExtra("vacate_id");
                }else{
                    titleText.setText("请假申请");
                    rightText.setText("申请记录");
                    rightText.setVisibility(View.VISIBLE);
                }
            }
        }
        initViews();
    }

    @Override
    public void reLoad() {
        // Re-running initViews either re-renders the passed detail or sends the request again.
        super.reLoad();
        initViews();
    }

    private void initViews() {
        // Only the passed-detail path shows ivAskFor and tvAskForResult. The fetched path hides
        // them.
        if (detail != null) {
            ivAskFor.setVisibility(View.VISIBLE);
            tvAskForResult.setVisibility(View.VISIBLE);
            successLoadDetail(detail);
        } else {
            ivAskFor.setVisibility(View.GONE);
            tvAskForResult.setVisibility(View.GONE);
            //请求详情
            if (presenter == null) {
                presenter = new AskForDetailPresenter(this);
            }
            presenter.loadDetail(vacateId);
        }
    }

    @Override
    public void failLoad(Result result) {
        // Both failLoad overloads let the base class handle the failure first, then switch the
        // screen to its failed state.
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failLoad(String string) {
        super.failLoad(string);
        loadFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                // The record screen opens only when a course id was passed. Otherwise the click
                // does nothing.
                if (UrlStringUtils.allPresent(courseId)) {
                    Intent intent = new Intent(this, AskForRecordActivity.class);
                    intent.putExtra("course_id", courseId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void successLoadDetail(final AskForLeaveDetail askForLeaveDetail) {
        // A success with no data is handled like a failure, so no fields are filled from a null
        // object.
        if (askForLeaveDetail == null) {
            loadFailed();
        } else {
            //如果成功的话。。显示内容。
            showDetail(askForLeaveDetail);
        }
    }

    private void showDetail(AskForLeaveDetail askForLeaveDetail) {

        //显示说明附件
        showAnnex(askForLeaveDetail);
        // deal_detail falls back to a placeholder when absent. The reason and times are shown as
        // received.
        if (UrlStringUtils.allPresent(askForLeaveDetail.deal_detail)) {
            tvAskForDes.setText(askForLeaveDetail.deal_detail);
        } else {
            tvAskForDes.setText("暂无");
        }
        tvAskForReason.setText(askForLeaveDetail.reason);
        tvAskForStartTime.setText("开始时间： " + askForLeaveDetail.start_time);
        tvAskForEndTime.setText("结束时间： " + askForLeaveDetail.end_time);

        // Status 0, 1 and 2 each set a label, text colour and badge background. Any other value
        // leaves the badge as it was.
        switch (askForLeaveDetail.status) {
            case 0:
                tvApplyStatus.setText("待审核");
                tvApplyStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.blue_mc));
                tvApplyStatus.setBackgroundResource(R.drawable.shape_score_level_blue);
                break;
            case 1:
                tvApplyStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.theme_color));
                tvApplyStatus.setText("已通过");
                tvApplyStatus.setBackgroundResource(R.drawable.shape_score_level_green);
                break;
            case 2:
                tvApplyStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.red_f1223f));
                tvApplyStatus.setText("已拒绝");
                tvApplyStatus.setBackgroundResource(R.drawable.shape_score_level_red);
                break;
        }

        // The label starts as the one used for type 0, so an unknown type such as 5 is shown the
        // same way as type 0.
        String typeStr = "其他";
        switch (askForLeaveDetail.type) {
            case 0:
                typeStr = "其他";
                break;
            case 1:
                typeStr = "事假";
                break;
            case 2:
                typeStr = "病假";
                break;
        }
        tvAskForType.setText("请假类型： " + typeStr);

        // loadSuccess runs only after every field has been filled.
        loadSuccess();
    }


    private void showAnnex(AskForLeaveDetail askForLeaveDetail) {
        // An empty attachment list, as judged by SignRegionPicker.isEmpty, hides the image strip
        // and shows the no-attachment text.
        if (SignRegionPicker.isEmpty(askForLeaveDetail.picUrl)) {
            rvFunctionList.setVisibility(View.GONE);
            tvAskForAnnex.setText("说明附件：暂无");
        } else {
            rvFunctionList.setVisibility(View.VISIBLE);
            tvAskForAnnex.setText("说明附件：");
            setupImageList(askForLeaveDetail.picUrl);
        }
    }

    private void setupImageList(final List<String> imageUrls) {
        // The layout manager, adapter and click listener are set up only on the first call. Later
        // calls only notify the existing adapter.
        if (imageAdapter == null) {
            // Images scroll in a single horizontal row.
            rvFunctionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            imageAdapter = new AskForLeaveImageAdapter(context, imageUrls);
            rvFunctionList.setAdapter(imageAdapter);
            rvFunctionList.setHasFixedSize(true);
            imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A negative position is ignored. Otherwise the pager opens at the tapped
                    // image, using the list passed on the first call.
                    if (position > -1) {
                        ActivityNavigator.showImagePager(AskForDetailStudentActivity.this.context, imageUrls, position);
                    }
                }
            });
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }


}
