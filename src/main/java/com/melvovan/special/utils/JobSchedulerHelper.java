/*
 * Wraps the system JobScheduler in a lazily created singleton that schedules and cancels jobs by
 * numeric id. Ids 1 and 2 get special handling: scheduling is skipped while AliveJobService or
 * MessageJobService, respectively, reports that it is running, and each id gets its own network
 * requirement. On devices below Lollipop, where JobScheduler does not exist, scheduling and
 * cancelling do nothing.
 */
package com.melvovan.special.utils;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.melvovan.special.services.AliveJobService;
import com.melvovan.special.services.MessageJobService;

public class JobSchedulerHelper {

    private static JobSchedulerHelper instance;
    /**
     * Set from the first getInstance call, and contexts passed to later calls are ignored.
     */
    private static Context context;
    private JobScheduler jobScheduler;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private JobSchedulerHelper(Context mContext) {
        context = mContext;
        // Left null below Lollipop, so schedule and cancel check the version before using it.
        if (!isBelowLollipop()) jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static final JobSchedulerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JobSchedulerHelper(context);
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void schedule(int j, long delay, Class clazz) {
        LogUtils.d(" jobId = " + j);
        if (isBelowLollipop()) {
            LogUtils.d(" isBelowLOLLIPOP ");
            return;
        }
        // For id 2 checks MessageJobService and for id 1 AliveJobService, while any other id is
        // always scheduled.
        if (j == 2 ? MessageJobService.isRunning() : j == 1 && AliveJobService.isRunning())
            return;
        JobInfo.Builder builder = new JobInfo.Builder(j, new ComponentName(context, clazz));
        if (j == 2) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        } else if (j == 1) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        }
        builder.setPersisted(true);
        // Jobs survive reboots and wait until the device is charging.
        builder.setRequiresCharging(true);

        // From Nougat on, delay is a one-shot minimum wait; earlier versions instead repeat the
        // job with delay as the period.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            builder.setMinimumLatency(delay);
        else builder.setPeriodic(delay);
        JobInfo jobInfo = builder.build();
        int resultCode = jobScheduler.schedule(jobInfo);
        if (resultCode == JobScheduler.RESULT_SUCCESS) {
            LogUtils.i("Job scheduled!");
        } else {
            LogUtils.i("Job not scheduled");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancel(int j)
    {
        if (!isBelowLollipop())
            jobScheduler.cancel(j);
    }

    public static boolean isBelowLollipop()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
