/*
 * Shows one test reservation slot and lets the user reserve or cancel it. onCreate reads id,
 * class_time and show_time from the intent and finishes at once when the id is empty; otherwise
 * the presenter requests the detail, and showDetail fills the labels and sets the reserve button
 * from button_status. Reserve and cancel each pass through a confirmation dialog to a presenter
 * call. Their answers come back through updateButtonStatus or the fail callbacks, which keep
 * reservationDetail.button_status, the button's text, its enabled and clickable flags and the
 * right toolbar text consistent. A successful reserve or cancel posts RefreshReservationsEvent.
 */
package com.melvovan.special.activities.test_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.TestReservationDetail;
import com.melvovan.special.entity.response.ReservationResult;
import com.melvovan.special.events.RefreshReservationsEvent;
import com.melvovan.special.utils.UrlStringUtils;

import org.greenrobot.eventbus.EventBus;

public class TestReservationDetailActivity extends LoadActivity implements TestReservationContract.View {
    @BindView(R.id.tv_test_reservation_date)
    TextView mTvTestReservationDate;
    @BindView(R.id.tv_test_reservation_time)
    TextView mTvTestReservationTime;
    @BindView(R.id.tv_test_reservation_category)
    TextView mTvTestReservationCategory;
    @BindView(R.id.tv_test_reservation_location)
    TextView mTvTestReservationLocation;
    @BindView(R.id.tv_test_reservation_des)
    TextView mTvTestReservationDes;
    @BindView(R.id.tv_test_reservation)
    TextView mTvTestReservation;

    /**
     * Created with this activity as its view. createPresenter returns this same instance.
     */
    private TestReservationPresenter presenter = new TestReservationPresenter(this);
    /**
     * Stays null until a detail load succeeds. The reserve click checks for null, so taps before
     * that do nothing.
     */
    private TestReservationDetail reservationDetail;
    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which returns null for an
     * absent extra.
     */
    private String reservationId = "";
    private String classTime = "";
    private String showTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_test_reservation_detail);
        initToolbar();
        Intent intent = getIntent();
        this.reservationId = intent.getStringExtra("id");
        this.classTime = intent.getStringExtra("class_time");
        this.showTime = intent.getStringExtra("show_time");

        // The screen closes before any request is made when the id is missing or empty.
        if (UrlStringUtils.hasEmptyValue(reservationId)) {
            finish();
        } else {
            loadDetail();
        }

    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initToolbar() {
        titleText.setMaxLines(1);
        titleText.setText(getString(R.string.test_reservation_detail));
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    private void loadDetail() {
        // The presenter is recreated if it has been cleared, so a reload still has somewhere to
        // send the request.
        if (presenter == null) {
            presenter = new TestReservationPresenter(this);
        }
        presenter.requestReservationDetail(reservationId, classTime);
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.tv_test_reservation, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_test_reservation:
                // The network check comes before any status check, so an offline tap only shows a
                // toast.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    ToastUtils.showTextToast(activity, "网络未连接~");
                    return;
                }
                if (reservationDetail != null) {
                    // Only status 1 opens the reserve dialog. Taps in every other state fall
                    // through, which is why some states leave the button enabled but mark it not
                    // clickable.
                    switch (reservationDetail.button_status) {
                        case 1://未预约
                            showReserveDialog();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.default_tool_bar_text_right:
                // The right text is visible only after status 2 has been shown, so this path is
                // reached only for a reserved slot.
                showCancelDialog();
                break;
        }
    }

    protected void showCancelDialog() {
        if(activity == null)return;
        String tip = activity.getString(R.string.tip);
        // The dialog tag is the tip string plus a fixed suffix. This keeps it distinct from the
        // reserve dialog's tag.
        DialogConfig config = new DialogConfig(tip + "cancelReservation");
        config.setTitle(tip);
        config.setSubTitle("为避免影响成绩，请不要恶意取消，确认取消吗？");
        config.setCancelable(true);
        config.setConfirmText("确定");
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
                // The status is checked again when the user confirms rather than when the dialog
                // opens. Any status other than 2 gets a toast instead of a request.
                if (reservationDetail.button_status == 2) {
                    presenter.cancelReservation(reservationId, classTime);
                } else {
                    ToastUtils.showTextToast(TestReservationDetailActivity.this.activity, "已过截止时间，不能取消，请线下联系相关人员处理");
                }
            }
        });

        activity.showDialogFragment(config);
    }

    protected void showReserveDialog() {
        if (activity == null) return;
        String tip = activity.getString(R.string.tip);
        DialogConfig config = new DialogConfig(tip + "reservation");
        config.setTitle(tip);
        config.setSubTitle("请合理选择时间，预约之后，为避免影响成绩，请按时参与测试!");
        // Unlike the cancel dialog, this one cannot be dismissed by backing out. The user must use
        // its buttons.
        config.setCancelable(false);
        config.setConfirmText("确定");
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
                //预约
                mTvTestReservation.setEnabled(false);
                mTvTestReservation.setClickable(false);
                // The button was disabled just above so that a second tap cannot send a duplicate
                // request. failReservation restores it, and updateButtonStatus sets its final
                // state.
                presenter.reserve(reservationId, classTime);
            }
        });

        activity.showDialogFragment(config);
    }


    @Override
    public void successReservation(ReservationResult result) {
        // Reserve and cancel success both go through updateButtonStatus. It chooses the outcome
        // from the returned status, not from which call succeeded.
        updateButtonStatus(result);
    }

    @Override
    public void successCancelReservation(ReservationResult result) {
        updateButtonStatus(result);
    }

    @Override
    public void successGetReservationDetail(TestReservationDetail data) {
        showDetail(data);
    }

    private void showDetail(TestReservationDetail data) {
        // A null payload counts as a failed load, and reservationDetail keeps its previous value.
        if (data == null) {
            loadFailed();
            return;
        }
        this.reservationDetail = data;

        // The date shown comes from the intent's show_time, not from the server data.
        if (UrlStringUtils.allPresent(showTime)) {
            mTvTestReservationDate.setText(showTime);
        }
        if (UrlStringUtils.allPresent(data.test_time)) {
            mTvTestReservationTime.setText(data.test_time);
        }
        if (UrlStringUtils.allPresent(data.class_name)) {
            mTvTestReservationLocation.setText(data.class_name);
        }

        // Only types 1 to 3 have a label. Any other value leaves the category text as the layout
        // set it.
        switch (data.test_type) {
            case 1:
                mTvTestReservationCategory.setText("所有项目");
                break;
            case 2:
                mTvTestReservationCategory.setText("室内项目");
                break;
            case 3:
                mTvTestReservationCategory.setText("室外项目");
                break;
            default:
                break;
        }
        if (UrlStringUtils.allPresent(data.class_desc)) {
            mTvTestReservationDes.setText(data.class_desc);
        }
        // Status 3 keeps the button enabled but not clickable, while 4 and 5 disable it. Status 2
        // also reveals the cancel text on the right of the toolbar. For example, a response with
        // button_status 2 shows the reserved text and makes the cancel action reachable.
        switch (data.button_status) {
            case 1://未预约
                mTvTestReservation.setText("立即预约");
                mTvTestReservation.setEnabled(true);
                mTvTestReservation.setClickable(true);
                break;
            case 2://已预约
                mTvTestReservation.setText("已预约");
                mTvTestReservation.setEnabled(true);
                mTvTestReservation.setClickable(false);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("取消预约");
                break;
            case 3://名额已满
                mTvTestReservation.setText("名额已满");
                mTvTestReservation.setEnabled(true);
                mTvTestReservation.setClickable(false);
                break;
            case 4://已完成
                mTvTestReservation.setText("已完成");
                mTvTestReservation.setEnabled(false);
                mTvTestReservation.setClickable(false);
                break;
            case 5://已过期
                mTvTestReservation.setText("已过期");
                mTvTestReservation.setEnabled(false);
                mTvTestReservation.setClickable(false);
                break;

            default:
                break;
        }

        // The load state is set to success only after every label and the button are filled.
        this.loadSuccess();
    }

    @Override
    public void failReservation(String info) {
        // Two exact server messages move the button to a final state and return early. Any other
        // message, including an empty or null one, falls through and re-enables the button for a
        // retry.
        if (UrlStringUtils.allPresent(info)) {
            ToastUtils.showTextToast(activity, info);
            if ("名额已满".equals(info)) {
                mTvTestReservation.setText("名额已满");
                mTvTestReservation.setEnabled(true);
                mTvTestReservation.setClickable(false);
                return;
            }
            if ("预约已截止".equals(info)) {
                mTvTestReservation.setText("已过期");
                mTvTestReservation.setEnabled(false);
                mTvTestReservation.setClickable(false);
                return;
            }
        }
        mTvTestReservation.setEnabled(true);
        mTvTestReservation.setClickable(true);
    }

    @Override
    public void failCancelReservation(String info) {
        // Empty or null messages are not shown. In both cases the reserve button is then made
        // enabled and clickable.
        if (UrlStringUtils.allPresent(info)) {
            ToastUtils.showTextToast(activity, info);
        }
        mTvTestReservation.setEnabled(true);
        mTvTestReservation.setClickable(true);
    }

    @Override
    public void failGetReservation(String info) {
        if (UrlStringUtils.allPresent(info)) {
            ToastUtils.showTextToast(activity, info);
        }
        // The toast is shown first, then the screen switches to its failed-load state.
        loadFailed();
    }

    private void updateButtonStatus(ReservationResult result) {
        // A null result leaves both the stored status and the views unchanged.
        if (result == null) {
            return;
        }
        // The new status is stored on reservationDetail. This lets the cancel dialog's confirm
        // check and later reserve taps see the state after the operation.
        reservationDetail.button_status = result.button_status;
        switch (result.button_status) {
            // Status 1 here follows a cancel and 2 follows a reserve. Only these two build a
            // RefreshReservationsEvent and show a toast.
            case 1://未预约
                EventBus.getDefault().post(new RefreshReservationsEvent());
                ToastUtils.showTextToast(activity, "取消预约成功");
                mTvTestReservation.setText("立即预约");
                mTvTestReservation.setEnabled(true);
                mTvTestReservation.setClickable(true);
                // After a cancel, the cancel action is hidden again. This matches showDetail,
                // which reveals it only for status 2.
                rightText.setVisibility(View.GONE);
                rightText.setText("取消预约");
                break;
            case 2://已预约
                EventBus.getDefault().post(new RefreshReservationsEvent());
                ToastUtils.showTextToast(activity, "预约成功");
                mTvTestReservation.setText("已预约");
                mTvTestReservation.setEnabled(true);
                mTvTestReservation.setClickable(false);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText("取消预约");
                break;
            case 3://名额已满
                mTvTestReservation.setText("名额已满");
                mTvTestReservation.setEnabled(true);
                mTvTestReservation.setClickable(false);
                break;
            case 4://已完成
                mTvTestReservation.setText("已完成");
                mTvTestReservation.setEnabled(false);
                mTvTestReservation.setClickable(false);
                break;
            case 5://已过期
                mTvTestReservation.setText("已过期");
                mTvTestReservation.setEnabled(false);
                mTvTestReservation.setClickable(false);
                break;
            default:
                break;
        }
    }


}
