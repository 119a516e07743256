/*
 * Runs a camera scan for the current game task and compares each decoded code with the task's
 * password. A match starts the result popup's animation and uploads a game record through the
 * presenter, whose success or failure callback fills the popup. A mismatch or a failed upload
 * shows feedback and restarts the camera three seconds later. Tapping the scan view toggles the
 * torch, and the torch listener keeps the flag in step with the camera.
 */
package com.melvovan.special.activities.qrcode_task;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.GamePointTaskStateChanged;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.Task;
import com.melvovan.special.entity.response.UpLoadGameRecordResult;
import com.melvovan.special.entity.response.UploadGameRecord;
import com.melvovan.special.location.GameState;
import com.melvovan.special.utils.ScanResultPopup;
import com.melvovan.special.utils.SoundUtils;
import com.melvovan.special.utils.VibrationHelper;
import com.melvovan.special.widget.CustomViewfinderView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QRCodeTaskActivity extends LoadActivity implements DecoratedBarcodeView.TorchListener, QRCodeTaskContract.View {

    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mDBV;
    @BindView(R.id.zxing_viewfinder_view)
    CustomViewfinderView customViewfinderView;

    private CaptureManager captureManager;
    /**
     * Set only by the torch listener callbacks, so it follows what the barcode view reports rather
     * than what the last tap asked for.
     */
    private boolean torchOn;  //闪光灯是否点亮

    private ScanResultPopup resultDialog;

    private QRCodeTaskPresenter presenter = new QRCodeTaskPresenter(this);

    /**
     * Holds the most recently scheduled resume so onPause can cancel it before the camera is
     * paused.
     */
    private Runnable resumeScanningRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_qrcode_task);
        getTitleBarManager().hideAll();
        hide();

        captureManager = new CaptureManager(this, mDBV);
        // Passing the saved state lets the manager restore what onSaveInstanceState stored for it.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        initScanner();

        initViews();
    }

    private void initViews() {
        presenter = new QRCodeTaskPresenter(this);
        resultDialog = new ScanResultPopup(this, new ScanResultPopup.ResultCallback() {
            @Override
            public void onContinue() {
                // Runs when the popup's continue action fires: listeners learn that the point's
                // task state changed, then the screen closes.
                EventBus.getDefault().post(new GamePointTaskStateChanged());
                finish();
            }
        });
    }

    private void initScanner() {
        mDBV.setTorchListener(this);

        captureManager.decode();
        //设置相机扫描完成后解码结果的返回回调
        mDBV.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Runs for every decoded code while capture is active; the beep and vibration come
                // before the password check, so wrong codes get them too.
                VibrationHelper.vibrateIfEnabled(context);
                SoundUtils.play(R.raw.beep, 500);
                String text = result.getText();
                Task task = GameState.getInstance().getTask();
                if (captureManager != null) {
                    // Pausing here stops further decoding while this code is handled; each branch
                    // below decides when scanning comes back.
                    captureManager.onPause();
                }
                // A missing task counts as a mismatch, so the upload path is never reached without
                // a task. Example: text "abc" with task.pwd "abc" succeeds, while null text
                // against a non-null pwd fails.
                if (task != null && TextUtils.equals(text, task.pwd)) {
                    onScanSuccess();
                } else {
                    ToastUtils.showTextToast(context, getString(R.string.scan_error));
                    resumeScanningDelayed();
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> list) {
                //DO NOTHING
            }
        });
    }

    private void resumeScanningDelayed() {
        // Each call replaces the stored runnable; the resume runs 3000 ms later on the view's
        // thread unless onPause removes it first.
        mDBV.postDelayed(resumeScanningRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != captureManager) {
                    captureManager.onResume();
                }
            }
        }, 3000);
    }

    private void onScanSuccess() {
        // The animation runs while the upload is in flight and is stopped by either the success or
        // the failure callback.
        resultDialog.startAnimation();

        uploadGameRecord();
    }

    private void uploadGameRecord() {
        //组装提交游戏记录
        UploadGameRecord uploadGameRecord = new UploadGameRecord();
        // Ids are turned into strings by concatenation, so a point id of 12 is sent as "12".
        uploadGameRecord.point_id = GameState.getInstance().getPoint().id + "";
        uploadGameRecord.game_id = GameState.getInstance().getGameId() + "";
        // Sent as "1" when music is on and "0" otherwise.
        if (GameState.getInstance().isMusicOn()) {
            uploadGameRecord.point_statu = "1";
        } else {
            uploadGameRecord.point_statu = "0";
        }
        // getTask() is non-null here because onScanSuccess is reached only after the null check in
        // the scan callback.
        uploadGameRecord.task_id = GameState.getInstance().getTask().id + "";
        presenter.uploadGameRecord(uploadGameRecord);
    }

    @Override
    public void successUploadGameRecord(UpLoadGameRecordResult pUpLoadGameRecordResult) {
        // Shows the returned result in the popup; the popup's continue action then posts the state
        // change and finishes.
        resultDialog.showResult(pUpLoadGameRecordResult);
        resultDialog.stopAnimation();
    }

    @Override
    public void failLoad(String e) {
        super.failLoad(e);
        // The popup is created in initViews, so it is checked before use; scanning resumes in
        // either case so the user can try again.
        if (resultDialog != null) {
            resultDialog.showNoClueResult();
            resultDialog.stopAnimation();
        }
        resumeScanningDelayed();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        if (resultDialog != null) {
            resultDialog.showNoClueResult();
            resultDialog.stopAnimation();
        }
        resumeScanningDelayed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the pending resume keeps a delayed onResume from restarting the camera after
        // the activity has gone to the background.
        if (resumeScanningRunnable != null) {
            mDBV.removeCallbacks(resumeScanningRunnable);
        }
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; only keys it does not consume fall through to the
        // default handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_back, R.id.dbv_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.dbv_custom:
                //点击扫码框闪光灯操作
                if (torchOn) {
                    mDBV.setTorchOff();
                    customViewfinderView.setIcon(R.drawable.skan_sdt_off);
                } else {
                    mDBV.setTorchOn();
                    customViewfinderView.setIcon(R.drawable.skan_sdt_on);
                }
                break;
        }
    }

    @Override
    public void onTorchOn() {
        torchOn = true;
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
    }
}
