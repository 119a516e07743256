/*
 * Turns provider-change broadcasts into a call on one listener, and offers a static GPS check that
 * needs no receiver instance. Broadcasts that arrive before a listener is set are dropped, and
 * setting a listener again replaces the earlier one.
 */
package com.melvovan.special.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

/**
 * Registered for android.location.PROVIDERS_CHANGED; passes each change on to its listener.
 */
public class GpsStatusReceiver extends BroadcastReceiver {

    private GpsStatusListener statusListener;

    public void setStatusListener(GpsStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (statusListener != null && LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            statusListener.onStatusChanged();
        }
    }

    /**
     * Whether the GPS provider is switched on.
     */
    public static boolean isGpsEnabled(Context context) {
        // getSystemService can give null, so a missing manager counts as GPS off instead of
        // throwing.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
