package com.melvovan.special.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melvovan.lp_base.uitls.ProcessUtils;
import com.melvovan.special.activities.school_run.DirectionRunActivity;

/**
 * Job service for API 21 and up. Each run checks whether the app process is alive and, if it is
 * not, opens DirectionRunActivity in a new task. It runs in a process of its own (":service" in the
 * manifest), where RunApplication sets up nothing of the main process, AppContext included.
 */
@TargetApi(21)
public class AliveJobService extends JobService {
    private static volatile AliveJobService instance = null;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!ProcessUtils.isProcessRunning(AliveJobService.this.getApplicationContext(), AliveJobService.this.getPackageName())) {
                //如果是APP死掉了,Service还存活,重跑一次跳转到跑步界面的activity,让APP死而复生
                final Intent intent = new Intent(AliveJobService.this.getApplicationContext(),
                        DirectionRunActivity.class).putExtra("recovery", true);
                // NEW_TASK is required to start an activity from a service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // The job is reported finished with no reschedule once the check is done.
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });

    public static boolean isRunning() {
        return instance != null;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // instance is set here and never cleared in this class, so isRunning() stays true after
        // the first start.
        instance = this;

        Message msg = Message.obtain(handler, 1, jobParameters);
        handler.sendMessage(msg);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Removes a queued what-1 check if the system stops the job before the handler ran it.
        handler.removeMessages(1);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }
}
