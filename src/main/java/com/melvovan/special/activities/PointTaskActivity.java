package com.melvovan.special.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.guessriddle.GuessRiddleActivity;
import com.melvovan.special.activities.imagedistinguish.ImageDistinguishActivity;
import com.melvovan.special.activities.locationtask.LocationTaskActivity;
import com.melvovan.special.activities.qrcode_task.QRCodeTaskActivity;
import com.melvovan.special.entity.response.Task;
import com.melvovan.special.location.GameState;

/**
 * Opens the task of the game point that GamePlayingActivity chose (GameState's point and task) on
 * the screen of its kind: reaching the place, scanning its QR code, answering its riddle or
 * recognising its picture.
 */
public class PointTaskActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Task task = GameState.getInstance().getTask();
        if (task == null) {
            ToastUtils.showTextToast(this, getString(R.string.load_failed_error));
        } else {
            Class<? extends Activity> screen;
            switch (task.type) {
                case Task.TYPE_QR_CODE:
                    screen = QRCodeTaskActivity.class;
                    break;
                case Task.TYPE_RIDDLE:
                    screen = GuessRiddleActivity.class;
                    break;
                case Task.TYPE_IMAGE:
                    screen = ImageDistinguishActivity.class;
                    break;
                default:
                    screen = LocationTaskActivity.class;
                    break;
            }
            // The point's last task ends the point: once it is solved the game opens the next point.
            GameState.getInstance().setMusicOn(GameState.getInstance().getTaskIndex() == GameState.getInstance().getPoint().task_list.size() - 1);
            startActivity(new Intent(this, screen));
        }
        finish();
    }
}
