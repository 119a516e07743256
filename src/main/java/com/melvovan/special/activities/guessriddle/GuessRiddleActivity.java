/*
 * The typed answer is compared with the current task's pwd. A match disables the submit button,
 * starts the result dialog's animation and uploads a game record built from GameState. Success
 * shows the server's result in the dialog. Either failLoad form shows the no-clue result and
 * re-enables submitting. The dialog's continue action posts GamePointTaskStateChanged and closes
 * the screen, so the game screen can move on.
 */
package com.melvovan.special.activities.guessriddle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.GamePointTaskStateChanged;
import com.melvovan.special.entity.response.Point;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.Task;
import com.melvovan.special.entity.response.UpLoadGameRecordResult;
import com.melvovan.special.entity.response.UploadGameRecord;
import com.melvovan.special.location.GameState;
import com.melvovan.special.utils.ScanResultPopup;
import com.melvovan.special.widget.textview.CustomTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 猜谜任务：输入当前游戏任务的谜底，答对后上传游戏记录并显示线索结果
 */
public class GuessRiddleActivity extends LoadActivity implements GuessRiddleContract.View {

    EditText etWriteAnswer;
    TextView tvSubmitAnswer;
    CustomTextView ctvTitle;

    private GuessRiddlePresenter presenter = new GuessRiddlePresenter(this);
    private ScanResultPopup resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_guess_riddle);
        // No request runs when the screen opens, so the loading state is hidden at once.
        hide();
        Point point = GameState.getInstance().getPoint();
        if (point != null) {
            ctvTitle.setText(point.point_title);
        }
        // Continue is the only way out of the result dialog that tells the game the task state
        // changed.
        resultDialog = new ScanResultPopup(this, new ScanResultPopup.ResultCallback() {
            @Override
            public void onContinue() {
                EventBus.getDefault().post(new GamePointTaskStateChanged());
                finish();
            }
        });
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.tv_submitAnswer:
                Task task = GameState.getInstance().getTask();
                // 谜底即任务的 pwd
                if (task != null && TextUtils.equals(etWriteAnswer.getText().toString().trim(), task.pwd)) {
                    // The button stays disabled until the upload answers, so one correct answer
                    // uploads one record.
                    tvSubmitAnswer.setEnabled(false);
                    resultDialog.startAnimation();
                    uploadGameRecord(task);
                } else {
                    ToastUtils.showTextToast(context, "答案不对，再想想");
                }
                break;
        }
    }

    private void uploadGameRecord(Task task) {
        UploadGameRecord uploadGameRecord = new UploadGameRecord();
        uploadGameRecord.point_id = GameState.getInstance().getPoint().id + "";
        uploadGameRecord.game_id = GameState.getInstance().getGameId() + "";
        // The music flag is the one PointTaskActivity sets when this is the point's last task, so
        // "1" marks the record that completes the point.
        uploadGameRecord.point_statu = GameState.getInstance().isMusicOn() ? "1" : "0";
        uploadGameRecord.task_id = task.id + "";
        presenter.uploadGameRecord(uploadGameRecord);
    }

    @Override
    public void successUploadGameRecord(UpLoadGameRecordResult result) {
        // The server's result replaces the animation in the same dialog.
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

    /**
     * 上传失败后可再次提交
     */
    private void showNoClue() {
        resultDialog.showNoClueResult();
        resultDialog.stopAnimation();
        tvSubmitAnswer.setEnabled(true);
    }
}
