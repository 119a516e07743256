/*
 * Shows a countdown in a TextView. startCountDown stores the seconds and an optional format and
 * builds a TimerTask, and startTimer schedules that task on a java.util.Timer to run once per
 * second, starting immediately. Each run decrements remainingSeconds on the timer thread and posts
 * a tick message to a main-looper Handler, which updates the text on the UI thread. When the count
 * reaches zero, the handler stops everything, shows an all-zero time and notifies the listener.
 * startCountDown must run before startTimer, because it creates the timers map and the task.
 */
package com.melvovan.special.widget.textview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melvovan.special.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView extends AppCompatTextView {

    /**
     * Message code shared by the timer task and the handlers' switch. It is a final int set from a
     * constant, so it can be used as a case label.
     */
    final int tickWhat = 1;

    public interface OnCountDownListener {
        void onCountDownFinish();
    }

    public OnCountDownListener countDownListener;
    private Handler handler;
    /**
     * Written by the timer thread and read by the main-thread handler on every tick.
     */
    long remainingSeconds;
    /**
     * Applied through String.format with the time string as the only argument, so it should
     * contain one %s. When it is null, the bare time is shown.
     */
    String timeFormat;
    TimerTask tickTask;
    /**
     * Timers keyed by the int passed to startTimer. A key that already has a timer is not
     * scheduled again.
     */
    Map<Integer, Timer> timers;
    String logTag = "CountdownTextView";


    /**
     * 0 displays HH:MM:SS. 1 displays MM:SS, with minutes counting past 59.
     */
    private int mode = 0;


    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Tick handling on the main thread. At zero or below, it stops, writes the zero time in
        // the current mode's layout and fires onCountDownFinish. Otherwise it logs and shows the
        // formatted remaining time. Stopping first cancels the task and drops queued ticks before
        // the listener is called.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case tickWhat:
                        if (remainingSeconds <= 0) {
                            stopCountDown();
                            if (mode == 0) {
                                setText(timeFormat == null ? "00:00:00" : String.format(timeFormat, "00:00:00"));
                            } else {
                                setText(timeFormat == null ? "00:00" : String.format(timeFormat, "00:00"));
                            }
                            if (countDownListener != null) {
                                countDownListener.onCountDownFinish();
                            }
                        } else {
                            LogUtils.log(logTag, "mSeconds=" + remainingSeconds + "#what_count_down_tick:" + formatTime(remainingSeconds) + "#" + (timeFormat == null ? formatTime(remainingSeconds) : String.format(timeFormat, formatTime(remainingSeconds))));
                            setText(timeFormat == null ? formatTime(remainingSeconds) : String.format(timeFormat, formatTime(remainingSeconds)));
                        }
                        break;
                }
            }
        };
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same tick handling as the three-argument constructor.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case tickWhat:
                        if (remainingSeconds <= 0) {
                            stopCountDown();
                            if (mode == 0) {
                                setText(timeFormat == null ? "00:00:00" : String.format(timeFormat, "00:00:00"));
                            } else {
                                setText(timeFormat == null ? "00:00" : String.format(timeFormat, "00:00"));
                            }
                            if (countDownListener != null) {
                                countDownListener.onCountDownFinish();
                            }
                        } else {
                            LogUtils.log(logTag, "mSeconds=" + remainingSeconds + "#what_count_down_tick:" + formatTime(remainingSeconds) + "#" + (timeFormat == null ? formatTime(remainingSeconds) : String.format(timeFormat, formatTime(remainingSeconds))));
                            setText(timeFormat == null ? formatTime(remainingSeconds) : String.format(timeFormat, formatTime(remainingSeconds)));
                        }
                        break;
                }
            }
        };
    }

    public CountdownTextView(Context context) {
        super(context);
        // Same tick handling as the three-argument constructor.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case tickWhat:
                        if (remainingSeconds <= 0) {
                            stopCountDown();
                            if (mode == 0) {
                                setText(timeFormat == null ? "00:00:00" : String.format(timeFormat, "00:00:00"));
                            } else {
                                setText(timeFormat == null ? "00:00" : String.format(timeFormat, "00:00"));
                            }
                            if (countDownListener != null) {
                                countDownListener.onCountDownFinish();
                            }
                        } else {
                            LogUtils.log(logTag, "mSeconds=" + remainingSeconds + "#what_count_down_tick:" + formatTime(remainingSeconds) + "#" + (timeFormat == null ? formatTime(remainingSeconds) : String.format(timeFormat, formatTime(remainingSeconds))));
                            setText(timeFormat == null ? formatTime(remainingSeconds) : String.format(timeFormat, formatTime(remainingSeconds)));
                        }
                        break;
                }
            }
        };
    }


    public void startCountDown(String timeFormat, long seconds) {
        // Cancels any earlier countdown first, so its timers and task stop changing
        // remainingSeconds.
        stopCountDown();
        timers = new HashMap<>();
        // An empty or null format leaves the previous timeFormat in place rather than clearing it.
        if (!TextUtils.isEmpty(timeFormat)) {
            this.timeFormat = timeFormat;
        }
        this.remainingSeconds = seconds;
        // The task is not scheduled here; startTimer does that. From 3 seconds, the runs send
        // ticks showing 00:00:02, 00:00:01, then 0, which finishes. Starting at 0, the first run
        // cancels the task and sends one tick that finishes at once.
        tickTask = new TimerTask() {
            @Override
            public void run() {
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    handler.sendEmptyMessage(tickWhat);
                } else {
                    cancel();
                    handler.sendEmptyMessage(tickWhat);
                }
            }
        };


    }

    public void startTimer(int timingWhat) {
        if (timers.get(timingWhat) == null) {
            Timer timer = new Timer();
            timers.put(timingWhat, timer);
            // The period is 1000 ms with no initial delay, so the first decrement happens right
            // away.
            timers.get(timingWhat).schedule(tickTask, 0, 1000);
        }
    }

    public void stopCountDown() {
        if (handler != null) {
            // Drops pending tick messages, so no stale update arrives after stopping.
            handler.removeCallbacksAndMessages(null);
        }
        if (tickTask != null) {
            tickTask.cancel();
        }
        if (timers != null) {
            for (Timer timer : timers.values()) {
                timer.cancel();
            }
            // Emptied after cancelling, so the map holds no cancelled timers.
            timers.clear();
        }
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.countDownListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void removeOnLayoutChangeListener(OnLayoutChangeListener listener) {
        // Logs the call, then delegates unchanged.
        LogUtils.log(logTag, "removeOnLayoutChangeListener");
        super.removeOnLayoutChangeListener(listener);

    }

    @Override
    public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        LogUtils.log(logTag, "removeOnAttachStateChangeListener");
        super.removeOnAttachStateChangeListener(listener);
    }

    private String formatTime(long seconds) {
        long hour = seconds / 3600L;
        // Example with 3725 s: mode 0 gives hour 1, minute 125/60 = 2 and second 5, so "01:02:05".
        // Mode 1 gives minute 62 and "62:05", with hours not shown.
        long minute = mode == 1 ? seconds / 60L : (seconds % 3600L) / 60L;
        seconds = seconds % 60L;

        // Each part is zero-padded to two digits. Values of 100 or more keep all their digits.
        String result_h = hour < 10L ? (hour == 0L ? "0" + 0 : 0 + String.valueOf(hour)) : String.valueOf(hour);
        String result_m = minute < 10L ? (minute == 0L ? "0" + 0 : 0 + String.valueOf(minute)) : String.valueOf(minute);
        String result_s = seconds < 10L ? (seconds == 0L ? "0" + 0 : 0 + String.valueOf(seconds)) : String.valueOf(seconds);
        return mode == 1 ? result_m + ":" + result_s : result_h + ":" + result_m + ":" + result_s;
    }
}
