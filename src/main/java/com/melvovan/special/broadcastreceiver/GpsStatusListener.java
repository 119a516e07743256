package com.melvovan.special.broadcastreceiver;

/**
 * Told each time the location providers are switched on or off.
 */
public interface GpsStatusListener {
    void onStatusChanged();
}
