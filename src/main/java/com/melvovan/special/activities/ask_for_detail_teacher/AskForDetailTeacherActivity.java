/*
 * Shows one leave request to a teacher and lets them pass or reject it with an optional note.
 * onCreate reads vacate_id from the intent and asks the presenter for the detail. The presenter
 * answers with successLoadDetail, which renders the text, the status-specific layout and the
 * images, or with failLoad. Tapping pass or reject sends status 1 or 2 and the note through
 * checkLeave. A successful check posts an event and closes the screen. The isLoaded flag decides
 * whether a failure shows the load-failed page: it is true while loading and false while
 * submitting.
 */
package com.melvovan.special.activities.ask_for_detail_teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fullscreenlibs.KeyboardWatcher;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.AskForLeaveImageAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.AskForLeaveDetail;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.FlaggedInt;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CountdownTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AskForDetailTeacherActivity extends LoadActivity implements AskForDetailContract.AskForDetailView {
    @BindView(R.id.tv_ask_for_name)
    TextView tvAskForName;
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
    @BindView(R.id.tv_apply_status)
    TextView tvApplyStatus;
    @BindView(R.id.tv_ask_for_des)
    TextView tvAskForDes;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_reject)
    CountdownTextView tvReject;
    @BindView(R.id.tv_pass)
    CountdownTextView tvPass;
    @BindView(R.id.rl_detail_teacher)
    RelativeLayout rlDetailTeacher;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.et_ask_for_des_content)
    EditText etAskForDesContent;
    @BindView(R.id.divider_big)
    View dividerBig;
    @BindView(R.id.divider_small)
    View dividerSmall;
    @BindView(R.id.tv_ask_for_title)
    TextView tvAskForTitle;
    /**
     * Id of the leave request, read from the launching intent. It is sent unchanged with both the
     * detail load and the check.
     */
    private String vacateId;
    /**
     * Created on the first setupImageList call and reused after that.
     */
    private AskForLeaveImageAdapter imageAdapter;

    /**
     * Built when the field is initialised, before onCreate runs, with this activity as its view.
     * loadData and submitCheck rebuild it only if it is null.
     */
    private AskForDetailPresenterImpl presenter = new AskForDetailPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_ask_for_detail_teacher);
        initViews();
        // vacateId stays null when the intent carries no extras.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            vacateId = intent.getStringExtra("vacate_id");
        }
        // While the soft keyboard is up, the bottom bar holding the pass and reject buttons is
        // hidden, and it comes back when the keyboard closes.
        KeyboardWatcher.watch(context, new KeyboardWatcher.InputMethodListener() {
            @Override
            public void inputMethodCallBack(int stateHeight, boolean inputMethodShow) {
                if (inputMethodShow)
                    rlBottom.setVisibility(View.GONE);
                else
                    rlBottom.setVisibility(View.VISIBLE);
            }
        });
        loadData();
    }

    private void initViews() {
        titleText.setText("请假审批");
    }

    @Override
    public void reLoad() {
        super.reLoad();
        loadData();
    }

    private void loadData() {
        // Setting isLoaded to true makes the failLoad overrides switch to the load-failed page if
        // this request fails.
        isLoaded = true;
        if (presenter == null)
            presenter = new AskForDetailPresenterImpl(this);
        presenter.loadDetail(vacateId);
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // When a submission fails, isLoaded is false, so only the base class handling runs and the
        // loaded detail stays on screen.
        if (isLoaded) {
            loadFailed();
        }
    }

    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        if (isLoaded) {
            loadFailed();
        }
    }

    /**
     * Gives the presenter field to LoadActivity as its Releasable.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void successLoadDetail(AskForLeaveDetail data) {
        // A success response with a null data body is handled like a failed load.
        if (data == null)
            loadFailed();
        else
            showDetail(data);
    }

    @Override
    public void successCheck(Result data) {
        if (data != null) {
            if (UrlStringUtils.allPresent(data.info))
                ToastUtils.showTextToast(context, data.info);
        }
        // A FlaggedInt(0, false) event goes out on the default EventBus before the screen
        // finishes, so any registered subscriber learns a review was submitted.
        EventBus.getDefault().post(new FlaggedInt(0, false));
        finish();
    }

    /**
     * Both check failures reuse the failLoad overrides. Since submitCheck cleared isLoaded, these
     * do not switch to the failed page.
     */
    @Override
    public void failCheck(Result result) {
        failLoad(result);
    }

    @Override
    public void failCheck(String error) {
        failLoad(error);
    }

    private void showDetail(AskForLeaveDetail data) {
        showAnnex(data);
        // This text is later overwritten in the status 0 case.
        if (UrlStringUtils.allPresent(data.deal_detail))
            tvAskForDes.setText("审核说明：" + data.deal_detail);
        else
            tvAskForDes.setText("暂无");
        tvAskForReason.setText(data.reason);
        tvAskForStartTime.setText("开始时间： " + data.start_time);
        tvAskForEndTime.setText("结束时间： " + data.end_time);
        // Status 0 shows the note editor, the large divider and the applicant's name line. Status
        // 1 and 2 hide the editor, show the small divider and a coloured status badge, and move
        // the name into the title. Any other status matches no case, so these views keep their
        // earlier state.
        switch (data.status) {
            case 0://未批准
                rlDetailTeacher.setVisibility(View.VISIBLE);
                etAskForDesContent.setVisibility(View.VISIBLE);
                // Replaces the description set above with a bare label, because the teacher types
                // the note in etAskForDesContent.
                tvAskForDes.setText("审核说明： ");

                tvApplyStatus.setText("待审核");
                dividerBig.setVisibility(View.VISIBLE);
                tvApplyStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.black666));

                dividerSmall.setVisibility(View.GONE);
                dividerBig.setVisibility(View.VISIBLE);

                tvAskForTitle.setVisibility(View.GONE);
                tvAskForName.setVisibility(View.VISIBLE);
                if (UrlStringUtils.allPresent(data.student_name))
                    tvAskForName.setText("请  假  人： " + data.student_name);
                else
                    tvAskForName.setText("请  假  人： 暂无");
                break;
            case 1://已批准
                rlDetailTeacher.setVisibility(View.GONE);
                etAskForDesContent.setVisibility(View.GONE);
                dividerSmall.setVisibility(View.VISIBLE);
                dividerBig.setVisibility(View.GONE);

                tvApplyStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.theme_color));
                tvApplyStatus.setText("已通过");
                tvApplyStatus.setBackgroundResource(R.drawable.shape_score_level_green);

                tvAskForTitle.setVisibility(View.VISIBLE);
                tvAskForName.setVisibility(View.GONE);

                if (UrlStringUtils.allPresent(data.student_name))
                    tvAskForTitle.setText(data.student_name);
                else
                    tvAskForTitle.setText("暂无");
                break;
            case 2://已拒绝
                rlDetailTeacher.setVisibility(View.GONE);
                etAskForDesContent.setVisibility(View.GONE);
                dividerSmall.setVisibility(View.VISIBLE);
                dividerBig.setVisibility(View.GONE);

                tvApplyStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.red_f1223f));
                tvApplyStatus.setText("已拒绝");
                tvApplyStatus.setBackgroundResource(R.drawable.shape_score_level_red);

                tvAskForTitle.setVisibility(View.VISIBLE);
                tvAskForName.setVisibility(View.GONE);

                if (UrlStringUtils.allPresent(data.student_name))
                    tvAskForTitle.setText(data.student_name);
                else
                    tvAskForTitle.setText("暂无");
                break;
        }

        // Starts from the label used for type 0, so an unknown type, for example 5, shows the same
        // text as type 0.
        String typeString = "其他";
        switch (data.type) {
            case 0://其他
                typeString = "其他";
                break;
            case 1://事假
                typeString = "事假";
                break;
            case 2://病假
                typeString = "病假";
                break;
        }
        tvAskForType.setText("请假类型： " + typeString);
        // The loaded page is shown only after every field has been filled.
        loadSuccess();
    }

    private void showAnnex(AskForLeaveDetail data) {
        // With no picture URLs, the image list is hidden and the annex label gets its empty-state
        // text.
        if (SignRegionPicker.isEmpty(data.picUrl)) {
            rvFunctionList.setVisibility(View.GONE);
            tvAskForAnnex.setText("说明附件：暂无");
        } else {
            rvFunctionList.setVisibility(View.VISIBLE);
            tvAskForAnnex.setText("说明附件：");
            setupImageList(data.picUrl);
        }
    }

    private void setupImageList(final List<String> imageUrls) {
        // The first call sets a horizontal layout and builds the adapter from imageUrls. Later
        // calls only notify the existing adapter, and the click listener keeps the list captured
        // on that first call.
        if (imageAdapter == null) {
            rvFunctionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            imageAdapter = new AskForLeaveImageAdapter(context, imageUrls);
            rvFunctionList.setAdapter(imageAdapter);
            rvFunctionList.setHasFixedSize(true);
            imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This check skips a position of -1, which RecyclerView reports when an item
                    // no longer has an adapter position.
                    if (position > -1)
                        ActivityNavigator.showImagePager(context, imageUrls, position);
                }
            });
        } else
            imageAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_pass, R.id.tv_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_pass://通过
                // If ViewHelper.isRapidClick() reports a rapid click, only a toast is shown and
                // nothing is submitted.
                if (ViewHelper.isRapidClick())
                    ToastUtils.showTextToast(context, "点太快了哦～");
                else
                    submitCheck(1);
                break;
            case R.id.tv_reject://拒绝
                if (ViewHelper.isRapidClick())
                    ToastUtils.showTextToast(context, "点太快了哦～");
                else
                    submitCheck(2);
                break;
        }
    }

    private void submitCheck(int status) {
        // failures while submitting don't switch the page to the load-failed state
        isLoaded = false;
        if (presenter == null)
            presenter = new AskForDetailPresenterImpl(this);
        // The note is optional, and an empty note is sent as an empty string.
        String reason = etAskForDesContent.getText().toString();
        // The limit is checked by String.length(). A 51-character note returns here before any
        // request is made, and isLoaded stays false.
        if (reason.length() > 50) {
            ToastUtils.showTextToast(context, "审核说明不能超过50字");
            return;
        }
        presenter.checkLeave(vacateId, reason, status);
    }
}
