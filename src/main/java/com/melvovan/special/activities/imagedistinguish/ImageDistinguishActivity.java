/*
 * openCamera runs in onCreate. When the current point has target images, it builds an
 * ImageTrackingController and puts a QrGLView behind the other views. Tapping start runs
 * recognition under the controller's lock and starts a countdown of SCAN_MILLIS that ticks each
 * second. A match arrives through MainThreadDispatcher as onNotified, which stops the scan and
 * uploads the game record. If the countdown ends first, the scan stops and the start button
 * returns. The dispatcher listener is set in onCreate and cleared in onDestroy.
 */
package com.melvovan.special.activities.imagedistinguish;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.special.R;
import com.melvovan.special.base.BaseActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.eventbus.GamePointTaskStateChanged;
import com.melvovan.special.entity.response.Point;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.Task;
import com.melvovan.special.entity.response.UpLoadGameRecordResult;
import com.melvovan.special.entity.response.UploadGameRecord;
import com.melvovan.special.location.GameState;
import com.melvovan.special.utils.ScanResultPopup;
import com.melvovan.special.utils.UrlStringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 图像识别任务：用摄像头对准当前游戏点位的目标图片（point_img，多张以逗号分隔），
 * 倒计时内识别到任一目标即上传游戏记录并显示线索结果
 */
public class ImageDistinguishActivity extends BaseActivity implements ImageDistinguishContract.View,
        MainThreadDispatcher.Listener, ScanCountdownTimer.TimerCallback {

    /**
     * 每次扫描的时长（毫秒）
     */
    public static final long SCAN_MILLIS = 30000;

    ImageView imgStartScan;
    RelativeLayout rlScanningTip;

    private TextView tvTip;
    private Unbinder unbinder;
    private ImageDistinguishPresenter presenter = new ImageDistinguishPresenter(this);
    /**
     * Stays null when the point has no images or the camera cannot open; startScan uses that to
     * refuse and pick its toast.
     */
    private ImageTrackingController controller;
    private QrGLView glView;
    private ScanCountdownTimer timer;
    private ScanResultPopup resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_distinguish);
        unbinder = ButterKnife.bind(this);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        // The listener is held by MainThreadDispatcher, not by this instance, so onDestroy sets it
        // back to null.
        MainThreadDispatcher.setListener(this);
        resultDialog = new ScanResultPopup(this, new ScanResultPopup.ResultCallback() {
            @Override
            public void onContinue() {
                EventBus.getDefault().post(new GamePointTaskStateChanged());
                finish();
            }
        });
        openCamera();
        // The tip dialog appears only when checkFirstInImageDistinguish returns true, and its
        // cancel button is hidden.
        if (AppContext.checkFirstInImageDistinguish()) {
            showDialogFragment(new DialogConfig("image_distinguish_tip").setTitle("提示")
                    .setContent("点击开始后，将摄像头对准任务目标图片").setCancelHidden(true));
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_startScan:
                startScan();
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    /**
     * 打开摄像头预览（QrGLView 挂上窗口时启动，不识别），目标图片随即在后台载入，点击开始后才识别
     */
    private void openCamera() {
        Point point = GameState.getInstance().getPoint();
        // Without a point or its image list there is nothing to recognise, so no controller or
        // preview is created.
        if (point == null || UrlStringUtils.hasEmptyValue(point.point_img)) {
            return;
        }
        controller = new ImageTrackingController(this);
        // Each comma-separated entry is one target, so "a.jpg,b.jpg" gives two. If the camera does
        // not open, controller goes back to null.
        if (!controller.openCamera(point.point_img.split(","))) {
            controller = null;
            return;
        }
        // Added at index 0 of the scanning tip's parent, so the preview sits under the parent's
        // other children.
        glView = new QrGLView(this, controller);
        ((ViewGroup) rlScanningTip.getParent()).addView(glView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void startScan() {
        // The toast explains which of the two openCamera exits left the controller null.
        if (controller == null) {
            Point point = GameState.getInstance().getPoint();
            ToastUtils.showTextToast(context, point == null || UrlStringUtils.hasEmptyValue(point.point_img)
                    ? "没有可识别的目标" : "无法打开摄像头");
            return;
        }
        // start and stop are both called while holding the controller's own lock.
        synchronized (controller) {
            controller.start(true);
        }
        imgStartScan.setVisibility(View.GONE);
        rlScanningTip.setVisibility(View.VISIBLE);
        // 30000 ms with a 1000 ms interval gives about 30 ticks before onTimerFinished.
        timer = new ScanCountdownTimer(SCAN_MILLIS, 1000, this);
        timer.start();
    }

    private void stopScan() {
        // The timer is nulled after cancel, so stopScan can run twice, for example after a match
        // and again in onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (controller != null) {
            synchronized (controller) {
                controller.stop(false);
            }
        }
        rlScanningTip.setVisibility(View.GONE);
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        // Integer division rounds down, so 29500 ms left shows "29s".
        tvTip.setText("正在识别目标图片… " + (millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onTimerFinished() {
        // stopScan hides the scanning tip, and the start button is brought back for another try.
        stopScan();
        imgStartScan.setVisibility(View.VISIBLE);
        ToastUtils.showTextToast(context, "未识别到目标，请重新扫描");
    }

    /**
     * 识别到第一个目标（ImageTrackingController 经 MainThreadDispatcher 在主线程通知）
     */
    @Override
    public void onNotified() {
        // Stopping first cancels the countdown, so onTimerFinished cannot follow a match. A
        // missing task is sent as task_id "0".
        stopScan();
        resultDialog.startAnimation();
        Task task = GameState.getInstance().getTask();
        UploadGameRecord uploadGameRecord = new UploadGameRecord();
        uploadGameRecord.point_id = GameState.getInstance().getPoint().id + "";
        uploadGameRecord.game_id = GameState.getInstance().getGameId() + "";
        // "1" marks the point's last task, using the flag PointTaskActivity sets.
        uploadGameRecord.point_statu = GameState.getInstance().isMusicOn() ? "1" : "0";
        uploadGameRecord.task_id = (task == null ? 0 : task.id) + "";
        presenter.uploadGameRecord(uploadGameRecord);
    }

    @Override
    public void successUploadGameRecord(UpLoadGameRecordResult result) {
        resultDialog.showResult(result);
        resultDialog.stopAnimation();
    }

    @Override
    public void failLoad(String e) {
        super.failLoad(e);
        showNoClue();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showNoClue();
    }

    private void showNoClue() {
        resultDialog.showNoClueResult();
        resultDialog.stopAnimation();
        // After a failed upload, the start button returns so the target can be scanned again.
        imgStartScan.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // glView exists only when openCamera succeeded.
        if (glView != null) {
            glView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (glView != null) {
            glView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The scan is stopped and the dispatcher listener cleared before unbinding the views and
        // calling the base class.
        stopScan();
        MainThreadDispatcher.setListener(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
