/*
 * Runs as a foreground service showing a notification that the app is recording data, which opens
 * DirectionRunActivity when tapped. Each start command builds the notification once, calls
 * startForeground and hooks a screen-state listener. When the screen turns off, the listener opens
 * a single-pixel activity through ScreenManager and holds a partial wake lock. When the screen
 * turns on, it finishes that activity and releases the lock. onDestroy removes the notification
 * channel on Android O and later, or leaves the foreground state on earlier versions, then
 * unregisters the listener and releases any wake lock still held.
 */
package com.melvovan.special.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.melvovan.special.R;
import com.melvovan.special.activities.school_run.DirectionRunActivity;
import com.melvovan.special.broadcastreceiver.ScreenStateMonitor;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.ScreenManager;

public class RunService extends Service {
    private PowerManager.WakeLock wakeLock;


    //前台服务通知(串通Application的App名称而生成的name)
    private static final String foregroundChannelName = AppContext.getAppName() + "前台服务";
    //消息通知(串通Application的App名称而生成的name)
    private static final String messageChannelName = AppContext.getAppName() + "消息通知";

    private Notification notification;
    private NotificationManager notificationManager = null;
    /**
     * Tracked per service instance, so a newly created service builds the channel again;
     * re-creating a channel with an existing id only updates it.
     */
    boolean channelCreated = false;

    private ScreenStateMonitor screenReceiver;

    public void registerScreenReceiver() {
        if (screenReceiver == null)
            screenReceiver = new ScreenStateMonitor(this);
        // The listener is replaced on every start command, while the ScreenStateMonitor itself is
        // created only once per service instance.
        screenReceiver.setListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.log("屏幕被点亮了");
                ScreenManager.getInstance(RunService.this).finishSinglePixelActivity();

                //释放WakeLock
                if (wakeLock != null) {
                    // Set to null after release so the next screen-off creates a fresh lock.
                    wakeLock.release();
                    wakeLock = null;
                }
            }

            @Override
            public void onScreenOff() {
                LogUtils.log("熄屏了");
                // 1像素Activity
                ScreenManager.getInstance(RunService.this).startSinglePixelActivity();

                // 申请WakeLock
                if (wakeLock == null) {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
                }
                // Acquired with no timeout, so the CPU stays awake until the screen turns on or
                // the service is destroyed.
                wakeLock.acquire();
            }

            @Override
            public void onUserPresent() {
                LogUtils.log("手动解锁了");
            }
        });
    }

    public void unregisterScreenReceiver() {
        if (screenReceiver != null)
            screenReceiver.unregister();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notification == null) {
            notification = buildNotification();
        }
        // The cached notification is reused under id 17 on every start command, which keeps the
        // service in the foreground after each restart.
        startForeground(17, notification);
        registerScreenReceiver();
        return START_STICKY;
    }


    @SuppressLint("NewApi")
    private Notification buildNotification() {
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The package name serves as the channel id; onDestroy deletes the channel by the same
            // id.
            String channelId = getPackageName();
            if (!channelCreated) {
                // 用户可以看到的通知渠道的名字.
                CharSequence name = foregroundChannelName;
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);

                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                //是否在桌面icon右上角展示小圆点
                notificationChannel.setShowBadge(true);
                // 配置通知渠道的属性
                notificationChannel.setDescription(messageChannelName);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            // Before Android O there are no channels, so the importance is set through the
            // priority instead.
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        // Request code 0 and flags 0: tapping the notification opens DirectionRunActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, DirectionRunActivity.class), 0);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);//设置状态栏小图标
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));//设置通知大图标
        notificationBuilder.setOngoing(false);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentTitle(getString(R.string.app_name));//设置通知标题
        notificationBuilder.setContentText(getString(R.string.app_is_recording_your_data));//设置通知内容
        // This later call overrides setOngoing(false) above, so the notification cannot be swiped
        // away.
        notificationBuilder.setOngoing(true);
        return notificationBuilder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // notificationManager is assigned only in buildNotification, so this branch relies on
            // onStartCommand having run at least once on Android O or later.
            notificationManager.deleteNotificationChannel(getPackageName());
        } else {
            stopForeground(true);
        }
        unregisterScreenReceiver();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
