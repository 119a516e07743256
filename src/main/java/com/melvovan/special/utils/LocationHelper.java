/*
 * Wraps an AMap location client. The constructor builds the client, applies the options and
 * registers this object as listener, and each fix is passed on to the LocationCallback. start
 * begins locating; stop and destroy both tear the client down and null it, so after either one,
 * start, the setters and enableBackground no longer reach a client. By default the client takes a
 * single fix; setOnceLocation(false) with setInterval gives repeated fixes, and enableBackground
 * attaches a notification so locating can go on in the background.
 */
package com.melvovan.special.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melvovan.special.R;
import com.melvovan.special.activities.school_run.DirectionRunActivity;
import com.melvovan.special.common.AppContext;
import com.mob.tools.utils.Strings;

public class LocationHelper implements AMapLocationListener {

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private NotificationManager notificationManager = null;
    /**
     * Both labels are built once, when the class is initialized, from the app name that AppContext
     * returns at that moment.
     */
    private static final String channelName = AppContext.getAppName() + "前台服务";
    private static final String channelDescription = AppContext.getAppName() + "消息通知";
    /**
     * Kept per instance, so each new helper creates the channel again.
     */
    boolean channelCreated = false;
    private Context context;
    private LocationCallback callback;
    /**
     * Built on the first enableBackground call and reused after that.
     */
    private Notification notification;

    public LocationHelper(Context context, LocationCallback callback) {
        this.callback = callback;
        this.context = context;
        setup();
    }


    public void start() {
        if(locationClient != null) {
            locationClient.startLocation();
        }
    }

    public void stop() {
        destroy();
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void setup() {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setHttpTimeOut(20000);
        locationOption.setKillProcess(false);
        // Single-fix mode, asking for the latest fix, is the default; the 3000 ms interval matters
        // only after setOnceLocation(false).
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setInterval(3000);
        locationOption.setNeedAddress(true);
        locationOption.setWifiScan(true);
        locationOption.setMockEnable(false);
        locationOption.setSensorEnable(true);
        // A static call on the option class, not tied to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
    }

    public void setOnceLocation(boolean value) {
        if(locationOption != null) {
            // The client sees option changes only when the option object is set on it again, which
            // both setters do.
            locationOption.setOnceLocation(value);
            locationOption.setOnceLocationLatest(value);
            if(locationClient != null) {
                locationClient.setLocationOption(locationOption);
            }
        }

    }

    public void setInterval(long milli) {
        if(locationOption != null) {
            locationOption.setInterval(milli);
            if(locationClient != null) {
                locationClient.setLocationOption(locationOption);
            }
        }
    }

    public void enableBackground() {
        if(locationClient != null) {
            if(notification == null) {
                notification = buildNotification();
            }
            locationClient.enableBackgroundLocation(17, notification);
        }
    }

    public void disableBackground() {
        if(locationClient != null) {
            locationClient.disableBackgroundLocation(true);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // With no callback the fix is dropped.
        if(callback != null) {
            callback.onLocation(aMapLocation);
        }
    }

    public interface LocationCallback {
        void onLocation(AMapLocation location);
    }


    @SuppressLint("NewApi")
    private Notification buildNotification() {
        NotificationCompat.Builder builder = null;
        // From Android O a notification needs a channel; the package name serves as the channel
        // id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = AppContext.getPackageName();
            if (!channelCreated) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationChannel.setDescription(channelDescription);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
            // Priority 0 is the default level, used below O where there are no channels.
            builder.setPriority(0);
        }
        // Tapping the notification opens DirectionRunActivity; the request code and flags are both
        // 0.
        builder.setContentIntent(PendingIntent.getActivity(context, 0,
                new Intent(context, DirectionRunActivity.class), 0));

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setOngoing(false);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);
        builder.setContentTitle(Strings.getString(R.string.app_name));
        builder.setContentText(Strings.getString(R.string.app_is_recording_your_data));
        // This later call overrides setOngoing(false) above, so the notification is ongoing.
        builder.setOngoing(true);
        return builder.build();
    }
}
