/*
 * Runs as a scheduled job that checks whether the app process is alive. onStartJob records the
 * instance and queues the JobParameters to a handler as a message with what 2. The handler either
 * tells the live UI to refresh system messages through EventBus or, if the process is gone,
 * launches MainActivity in a new task. It then finishes the job without rescheduling. onStopJob
 * drops the message if it has not been handled yet.
 */
package com.melvovan.special.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melvovan.lp_base.uitls.ProcessUtils;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.SystemMessageBean;
import com.melvovan.special.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

@TargetApi(21)
public class MessageJobService extends JobService {

    private static volatile MessageJobService instance = null;

    /**
     * Built without an explicit Looper, so the callback runs on the looper of the thread that
     * creates the service, which for a service is the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.log("handleMessage");
            if (ProcessUtils.isProcessRunning(MessageJobService.this.getApplicationContext(), AppContext.getPackageName())) {
                LogUtils.log("refresh msg");
                // A live process only gets the SystemMessageBean event while AppPrefs.isResume()
                // is true; otherwise nothing is posted.
                if (AppPrefs.isResume()) {
                    EventBus.getDefault().post(new SystemMessageBean());
                }
            } else {
                //进程不在运行时重新打开主界面
                final Intent intent = new Intent(MessageJobService.this.getApplicationContext(),
                        MainActivity.class);
                // NEW_TASK is needed because the activity is started from a Service context rather
                // than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // msg.obj carries the JobParameters from onStartJob; false means the job is not
            // rescheduled.
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });


    /**
     * Stays true once any job has started in this process, since nothing here sets instance back
     * to null.
     */
    public static boolean isRunning() {
        return instance != null;

    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtils.log("onStartJob");
        instance = this;
        Message msg = Message.obtain(handler, 2, jobParameters);
        handler.sendMessage(msg);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtils.log("onStopJob");
        // Removes only a what-2 message that is still queued; returning false asks the system not
        // to retry the job.
        handler.removeMessages(2);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        stopSelf();
    }
}
