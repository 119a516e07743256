/*
 * Asks the user to turn on location before a GPS-dependent step, through a lazily created
 * singleton. When GpsStatusReceiver reports location off, checkGpsEnabled shows a confirm/cancel
 * dialog on the activity, which must be a BaseActivity because of the cast. Confirm opens the
 * system location settings with request code 0, and cancel calls onNegative. When location is
 * already on, onPositive runs at once.
 */
package com.melvovan.special.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.base.BaseActivity;
import com.melvovan.special.broadcastreceiver.GpsStatusReceiver;

public class GpsChecker {

    private GpsChecker() {
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static GpsChecker instance;

    public static GpsChecker getInstance() {
        if (instance == null) {
            synchronized (GpsChecker.class) {
                if (instance == null) {
                    instance = new GpsChecker();
                }
            }
        }
        return instance;
    }

    public void checkGpsEnabled(final Activity activity, final GpsCallback callback) {

        // Null arguments return without calling either callback.
        if (activity == null || callback == null) return;

        if (!GpsStatusReceiver.isGpsEnabled(activity)) {
            DialogConfig config = new DialogConfig("gps_manager");
            config.setCancelText(activity.getString(R.string.cancel));
            config.setConfirmText(activity.getString(R.string.ensure));
            config.setSubTitle(activity.getString(R.string.gps_not_open_tips));
            config.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment dialog) {
                    // Neither callback runs on confirm. The outcome returns to the activity's
                    // onActivityResult with request code 0.
                    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivityForResult(gpsIntent, 0);
                }
            });
            config.setCancelListener(new DialogConfig.CancelListener() {
                @Override
                public void onAction(HoloDialogFragment dialog) {
                    if(callback != null){
                        callback.onNegative();
                    }
                }
            });
            ((BaseActivity) activity).showDialogFragment(2, config);
        } else {
            if(callback != null){
                callback.onPositive();
            }
        }
    }

    public interface GpsCallback {
        void onPositive();
        void onNegative();
    }


}
