/*
 * A bottom-anchored, full-width dialog shown before a run starts. It lists either safety tips or
 * the school's run notes from a GetStatusBeforeRun141 response, and offers confirm, cancel and
 * change-zone actions. Callers set the status, zone name and notice flag, then call show(). show()
 * fills the texts through updateTips() and, in notice mode, locks the confirm button behind a
 * countdown. Taps are sent to Analytics and forwarded to an optional RunTipsCallback.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.GetStatusBeforeRun141;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UserLocalStore;

import java.util.ArrayList;

public class TipsBeforeRunDialog extends Dialog implements View.OnClickListener {
    private TextView contentView, titleView;
    private TextView sureView, cancelView, currentZoneView, changeZoneView;
    private RelativeLayout regionLayout;
    private RunTipsCallback callback;
    private Context context;
    /**
     * Must be set before show(), because updateTips() reads role from it and the countdown reads
     * run_notes_time and run_notes_id.
     */
    private GetStatusBeforeRun141 runStatus;
    private String zoneName;
    /**
     * false selects safety-tip mode and true selects notice mode with a countdown; it is read only
     * when show() runs.
     */
    private boolean isNotice = false;

    public void setRunStatus(GetStatusBeforeRun141 tip) {
        this.runStatus = tip;
    }

    /**
     * Writes to currentZoneView at once, so it only works after the constructor has run
     * initView(); the label is a fixed prefix followed by the name.
     */
    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
        currentZoneView.setText("当前跑区：" + zoneName);
    }

    public void setNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }

    public TipsBeforeRunDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public TipsBeforeRunDialog(Context context) {
        this(context, R.style.no_title);
    }

    /**
     * Joins the chosen list with CRLF between items and no trailing separator, so [a, b, c]
     * becomes "a\r\nb\r\nc". Tip mode always sets its fixed title, even when the list is empty and
     * the content is left untouched. Notice mode uses school_name plus a suffix as the title only
     * when notes exist.
     */
    private void updateTips() {
        if (!isNotice) {
            if (runStatus != null && !SignRegionPicker.isEmpty(runStatus.run_tips)) {
                StringBuilder sb = new StringBuilder();
                int len = runStatus.run_tips.size();
                for (int i = 0; i < len; i++) {
                    String item = runStatus.run_tips.get(i);
                    if (i != len - 1) {
                        sb.append(item).append("\r\n");
                    } else {
                        sb.append(item);
                    }
                }
                contentView.setText(sb.toString());
            }
            titleView.setText("安全提示");
        } else {
            if (runStatus != null && !SignRegionPicker.isEmpty(runStatus.run_notes)) {
                StringBuilder sb = new StringBuilder();
                ArrayList<String> list = runStatus.run_notes;
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    String item = list.get(i);
                    if (i != len - 1) {
                        sb.append(item).append("\r\n");
                    } else {
                        sb.append(item);
                    }
                }
                contentView.setText(sb.toString());
                titleView.setText(runStatus.school_name + "乐跑须知");
            } else {
                titleView.setText("乐跑须知");
            }
        }
        // Role 2 hides the row with the zone label and change button; any other role shows it.
        if (runStatus.role == 2) {
            regionLayout.setVisibility(View.GONE);
        } else {
            regionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept so that a repeated show() can cancel the previous countdown before starting a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Inflates the layout and wires the three buttons to onClick. It then sizes the window to the
     * screen width and the content height, and makes it slide in at the bottom edge.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.tips_before_run, null);
        setContentView(view);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        cancelView = (TextView) view.findViewById(R.id.tv_cancle);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        currentZoneView = (TextView) view.findViewById(R.id.tv_current_run_zone);
        changeZoneView = (TextView) view.findViewById(R.id.tv_change_run_zone);
        regionLayout = (RelativeLayout) view.findViewById(R.id.rl_region);

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        changeZoneView.setOnClickListener(this);
        Window window = getWindow();
        //设置Window的属性
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = DisplayUtils2.getScreenWidth();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.popup_animation_fly_from_bottom_enter);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        // super.show() runs first, so the texts are filled after the window is showing.
        super.show();
        updateTips();
        if (isNotice) {
            // run_notes_time is in seconds; the confirm button stays grey and disabled until the
            // countdown ends.
            int retimes = runStatus.run_notes_time;
            sureView.setBackgroundResource(R.drawable.shape_bg_blackccc_with_full_corner);
            sureView.setEnabled(false);
            sureView.setText("开始跑步" + "(" + retimes + ")");


            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // With run_notes_time 5 the timer runs 5000 ms and ticks each second. Each tick shows
            // millis / 1000, truncated to whole seconds. onFinish restores the button's colour and
            // enables it.
            countDownTimer = new CountDownTimer(retimes * 1000, 1000) {
                @Override
                public void onTick(long millis) {
                    long second = millis / 1000;
                    sureView.setText("开始跑步" + "(" + second + ")");
                }

                @Override
                public void onFinish() {
                    sureView.setText("开始跑步");
                    sureView.setBackgroundResource(R.drawable.shape_theme_color_with_corner);
                    sureView.setEnabled(true);
                    // The notes id is stored locally only when the countdown completes, not when
                    // the dialog is closed earlier.
                    UserLocalStore.setRunTipsId(runStatus.run_notes_id);
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and confirm each log two analytics events. Confirm dismisses before calling
        // onSure, while change-zone calls onChangeZone before dismissing.
        switch (v.getId()) {
            case R.id.tv_cancle:
                Analytics.onEvent("Android_Run_EnterRun_Cancel");
                Analytics.onEvent("cancel_run");
                dismiss();
                break;
            case R.id.tv_sure:
                Analytics.onEvent("Android_Run_EnterRun_Ensure");
                Analytics.onEvent("ensure_run");
                dismiss();
                if (callback != null) {
                    callback.onSure();
                }
                break;
            case R.id.tv_change_run_zone:
                if (callback != null) {
                    callback.onChangeZone();
                }
                dismiss();
                break;
        }
    }

    public void setCallback(RunTipsCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the user's choice; while it is null, taps only dismiss the dialog.
     */
    public interface RunTipsCallback {
        void onSure();

        void onChangeZone();
    }
}
