/*
 * A CountDownTimer that passes each tick's remaining milliseconds and the final finish to a
 * TimerCallback. A null callback turns both events into no-ops, and timing and cancellation come
 * from CountDownTimer itself.
 */
package com.melvovan.special.activities.imagedistinguish;

import android.os.CountDownTimer;

public class ScanCountdownTimer extends CountDownTimer {
    private TimerCallback callback;

    public ScanCountdownTimer(long millisInFuture, long countDownInterval,TimerCallback timerCallback) {
        super(millisInFuture, countDownInterval);
        callback = timerCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null) {
            callback.onTimerTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onTimerFinished();
        }
    }

    public interface TimerCallback {
        void onTimerTick(long millisUntilFinished);

        void onTimerFinished();
    }
}
