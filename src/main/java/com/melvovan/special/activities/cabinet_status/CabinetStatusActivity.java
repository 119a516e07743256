/*
 * Drives the cabinet status screen in two entry modes. Without a budao_cabinet extra it plays a
 * looping airplane animation and asks CabinetStatusPresenter to open the cabinet named by
 * cabinet_code; with one it shows the parcelled cabinet at once. Presenter callbacks copy the
 * cabinet fields into shared state (cupCode, cupTable, cupArea, cupName, usedTime, type).
 * showCabinetInfo then renders the text and status icon, and handleStatusType or showRefreshState
 * picks the visible panel. The refresh button, stop-use dialog and agent link feed cupCode and
 * cupTable back into later requests.
 */
package com.melvovan.special.activities.cabinet_status;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.activities.SuccessStopUseCabinetActivity;
import com.melvovan.special.activities.cabinet_agent.CabinetAgentActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.SuccessOpenCabinet;
import com.melvovan.special.entity.response.BudaoCabinet;
import com.melvovan.special.entity.response.OpenCabinet;
import com.melvovan.special.entity.response.RefreshCabinetState;
import com.melvovan.special.entity.response.StopUseCabinet;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.widget.dialog.SexChooseDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CabinetStatusActivity extends LoadActivity implements CabinetStatusContract.View {
    @BindView(R.id.image_airplane)
    ImageView imageAirplane;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_cabinet_information)
    TextView tvCabinetInformation;
    @BindView(R.id.tv_cabinet_location)
    TextView tvCabinetLocation;
    @BindView(R.id.ll_waiting)
    RelativeLayout llWaiting;
    @BindView(R.id.tv_cabinet_information_after_refresh)
    TextView tvCabinetInformationAfterRefresh;
    @BindView(R.id.tv_cabinet_location_after_refresh)
    TextView tvCabinetLocationAfterRefresh;
    @BindView(R.id.tv_duration_after_refresh)
    TextView tvDurationAfterRefresh;
    @BindView(R.id.ll_after_refresh)
    LinearLayout llAfterRefresh;
    @BindView(R.id.tv_refresh_cabinet_status)
    TextView tvRefreshCabinetStatus;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    /**
     * cupCode and cupTable identify the compartment in every later request (refresh, stop use,
     * agent); they stay 0 until some source fills them.
     */
    private int cupCode;
    private int cupTable;
    private String cabinetCode;
    private String cupArea;
    private long usedTime;
    private String cupName;
    /**
     * Status code shared by showCabinetInfo and handleStatusType: 1 is success, 2 and 3 mean the
     * door is not closed, and 4 leads to the stop-use result screen; other values change neither.
     */
    private int type;
    /**
     * Last result of a stop-use or temporary open; forwarded when type 4 opens
     * SuccessStopUseCabinetActivity, and null if none arrived.
     */
    private StopUseCabinet stopUseCabinet;
    private CabinetStatusPresenter presenter = new CabinetStatusPresenter(this);
    private SexChooseDialog stopUseDialog;
    private ScheduledExecutorService airplaneScheduler;
    /**
     * Countdown of animation ticks within one cycle; see startAirplaneAnimation.
     */
    private long airplaneStep = 3;
    private final int failStatusCode = 2;
    private final int successStatusCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_cabinet_status);
        hide();
        initViews();
        loadIntentData();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        rightText.setText("请ta代取");
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        cabinetCode = intent.getStringExtra("cabinet_code");
        BudaoCabinet cabinet = intent.getParcelableExtra("budao_cabinet");
        presenter = new CabinetStatusPresenter(CabinetStatusActivity.this);
        // No parcelled cabinet means this screen was opened to open a cabinet by code; the
        // animation runs until successOpenCabinet or failOpen stops it.
        if (cabinet == null) {
            titleText.setText("开柜中");
            startAirplaneAnimation();
            presenter.openCabinet(cabinetCode);
        } else {
            // Without cup_info every field keeps its default, including type 0, so the status icon
            // is left unset and no panel is chosen.
            if (cabinet.cup_info != null) {
                cupCode = cabinet.cup_info.cup_code;
                cupTable = cabinet.cup_info.cup_table;
                cupArea = cabinet.cup_info.cup_area;
                cupName = cabinet.cup_info.cup_name;
                usedTime = cabinet.cup_info.used_time;
                type = cabinet.type;
            }
            showCabinetInfo();
            handleStatusType();
        }
    }

    private void startAirplaneAnimation() {
        final int offset = DisplayUtils2.dpToPx(80);
        // Captured once, so each cycle returns to the layout position rather than wherever the
        // last hop ended.
        final float startX = imageAirplane.getTranslationX();
        // A single thread times the ticks; each tick moves the view on the UI thread.
        airplaneScheduler = Executors.newScheduledThreadPool(1);
        airplaneScheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // airplaneStep starts at 3. The first tick sees 3 and moves right by 80dp,
                        // the second sees 2 and moves again, and the third sees 1, snaps back to
                        // startX and restarts at 3: a 1.5-second cycle of two hops and a reset.
                        if (airplaneStep-- <= 1) {
                            imageAirplane.setTranslationX(startX);
                            airplaneStep = 3;
                        } else {
                            float translationX = imageAirplane.getTranslationX();
                            imageAirplane.setTranslationX(translationX + offset);
                        }
                    }
                });
            }
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutting down the scheduler stops further ticks from being queued for a destroyed
        // activity.
        stopAirplaneAnimation();
    }

    private void stopAirplaneAnimation() {
        // Guarded so repeated calls are harmless; it is reached from successOpenCabinet, failOpen
        // and onDestroy, possibly more than once.
        if (airplaneScheduler != null && !airplaneScheduler.isShutdown()) {
            airplaneScheduler.shutdownNow();
        }
        airplaneScheduler = null;
    }

    private void showCabinetInfo() {
        // Example: cupName "A" and cupTable 5 show as "A5号格子" in both the initial and the
        // after-refresh panels.
        tvCabinetInformation.setText(cupName + cupTable + "号格子");
        tvCabinetInformationAfterRefresh.setText(cupName + cupTable + "号格子");
        tvCabinetLocation.setText(cupArea);
        tvCabinetLocationAfterRefresh.setText(cupArea);
        tvDurationAfterRefresh.setText(DateUtils.formatDuration(usedTime));
        // Only types 1, 2 and 3 change the status icon, text and colour; any other value leaves
        // tvStatus as it was.
        switch (type) {
            case successStatusCode:
                Drawable drawableSuccess = ContextCompat.getDrawable(this, R.drawable.gz_success);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawableSuccess, null, null);
                tvStatus.setText("成功开柜");
                tvStatus.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                break;
            case failStatusCode:
                // fall through
            case 3:
                Drawable drawableFail = ContextCompat.getDrawable(this, R.drawable.gz_fail);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawableFail, null, null);
                tvStatus.setText("柜门未关闭");
                tvStatus.setTextColor(ContextCompat.getColor(this, R.color.red_finish_stop_watch));
                break;
        }
    }

    private void showRefreshState() {
        // The alpha animations run while visibility switches immediately, so the chosen panel
        // appears at once and the hidden ones drop out of layout.
        llAfterRefresh.animate().alpha(0);
        llRefresh.animate().alpha(1);
        llWaiting.animate().alpha(0);
        llAfterRefresh.setVisibility(View.GONE);
        llRefresh.setVisibility(View.VISIBLE);
        llWaiting.setVisibility(View.GONE);
    }

    private void showAfterRefreshState() {
        llAfterRefresh.animate().alpha(1);
        llRefresh.animate().alpha(0);
        llWaiting.animate().alpha(0);
        llAfterRefresh.setVisibility(View.VISIBLE);
        llRefresh.setVisibility(View.GONE);
        llWaiting.setVisibility(View.GONE);
    }

    @Override
    public void successTempOpenAndStopUseCabinet(StopUseCabinet cabinet, int type) {
        stopUseCabinet = cabinet;
        // A null result keeps the previously shown cabinet fields.
        if (cabinet != null) {
            cupCode = cabinet.cup_code;
            cupTable = cabinet.cup_table;
            cupArea = cabinet.cup_area;
            cupName = cabinet.cup_name;
            usedTime = cabinet.used_time;
        }
        titleText.setText("已开柜");
        // The parameter type shadows the field; when it is 1 the agent link is hidden.
        if (type == 1) {
            rightText.setVisibility(View.GONE);
        }
        // The field is forced to 1 so showCabinetInfo draws the success status after either
        // operation.
        this.type = 1;
        showCabinetInfo();
        showRefreshState();
    }

    @Override
    public void successRefreshCabinetStatus(RefreshCabinetState data) {
        if (data != null) {
            cupCode = data.cup_code;
            cupTable = data.cup_table;
            cupArea = data.cup_area;
            cupName = data.cup_name;
            usedTime = data.used_time;
            type = data.type;
        }
        showCabinetInfo();
        handleStatusType();
    }

    @Override
    public void successOpenCabinet(OpenCabinet cabinet) {
        stopAirplaneAnimation();
        rightText.setVisibility(View.VISIBLE);
        if (cabinet != null) {
            cupCode = cabinet.cup_code;
            cupTable = cabinet.cup_table;
            cupArea = cabinet.cup_area;
            cupName = cabinet.cup_name;
            // Success is assumed only when details came back; on null the previous type stays.
            type = successStatusCode;
        }
        showCabinetInfo();
        showRefreshState();
        // Posted even when cabinet is null, so listeners learn of the open regardless of the
        // payload.
        EventBus.getDefault().post(new SuccessOpenCabinet());
    }

    @Override
    public void failOpen() {
        stopAirplaneAnimation();
        finish();
    }

    private void handleStatusType() {
        // Type 4 hands stopUseCabinet to the result screen and finishes this one; types outside 1
        // to 4 do nothing.
        switch (type) {
            case successStatusCode:
                showAfterRefreshState();
                titleText.setText("正在使用中");
                break;
            case failStatusCode:
                // fall through
            case 3:
                showRefreshState();
                break;
            case 4:
                Intent intent = new Intent(this, SuccessStopUseCabinetActivity.class);
                intent.putExtra("success_stop_use_cabinet", stopUseCabinet);
                startActivity(intent);
                finish();
                break;
        }
    }

    @OnClick({2131298056, 2131297933, 2131296484, 2131296855, 2131296933})
    public void onViewClicked(View view) {
        // Three ids are handled here; any other clicked view falls through the switch without
        // action.
        switch (view.getId()) {
            case R.id.tv_refresh_cabinet_status:
                // Refresh reuses the last known compartment, and the answer arrives through
                // successRefreshCabinetStatus.
                presenter.refreshCabinetStatus(cupCode, cupTable);
                break;
            case R.id.tv_stop_use_cabinet:
                showStopUseDialog();
                break;
            case R.id.default_tool_bar_text_right:
                Intent intent = new Intent(this, CabinetAgentActivity.class);
                intent.putExtra("cup_code", cupCode);
                intent.putExtra("cup_table", cupTable);
                startActivity(intent);
                break;
        }
    }

    private void showStopUseDialog() {
        // The dialog is built once and reused; its listener reads cupCode and cupTable when a
        // button is pressed, so values updated later are the ones sent.
        if (stopUseDialog == null) {
            stopUseDialog = new SexChooseDialog(this);
            stopUseDialog.setTitle(getString(R.string.choose_operation_type));
            stopUseDialog.setCancelable(false);
            stopUseDialog.setCanceledOnTouchOutside(false);
            stopUseDialog.setListener(new SexChooseDialog.SexChooseListener() {
                @Override
                public void onStopUse() {
                    // onStopUse sends 1 and onTemporaryTake sends 2 as the operation type.
                    presenter.tempOpenAndStopUseCabinet(cupCode, cupTable, 1);
                }

                @Override
                public void onTemporaryTake() {
                    presenter.tempOpenAndStopUseCabinet(cupCode, cupTable, 2);
                }
            });
        }
        stopUseDialog.show();
    }

}
