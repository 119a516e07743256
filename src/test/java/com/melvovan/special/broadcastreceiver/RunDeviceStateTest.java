/*
 * Checks two device-state receivers under Robolectric with a plain Application: ScreenStateMonitor
 * passing screen events to its listener, and GpsStatusReceiver reading the GPS switch and
 * reporting its changes. Each test sends system broadcasts through the application context. It
 * then idles the main looper so the queued deliveries run before the assertions read what the
 * listeners recorded.
 */
package com.melvovan.special.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunDeviceStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void screenChangesReachTheListenerUntilUnregistered() {
        // Each callback appends its own word, so one string comparison checks both which events
        // arrived and the order they arrived in.
        final List<String> seen = new ArrayList<>();
        // No register call follows, so the three expected entries rely on the monitor listening
        // from the moment it is built.
        ScreenStateMonitor monitor = new ScreenStateMonitor(context);
        monitor.setListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                seen.add("on");
            }

            @Override
            public void onScreenOff() {
                seen.add("off");
            }

            @Override
            public void onUserPresent() {
                seen.add("present");
            }
        });
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Robolectric queues broadcast delivery on the main looper; without this idle the list
        // would still be empty when unregister runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        monitor.unregister();
        // This is sent after unregister and idled again; a fourth entry, "off", would show the
        // monitor still listening.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[off, on, present]", seen.toString());
    }

    @Test
    public void gpsSwitchIsReadAndItsChangesPassedOn() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The LocationManager shadow sets the GPS provider's state directly, so the static
        // isGpsEnabled check is tried both ways without a device.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(GpsStatusReceiver.isGpsEnabled(context));
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(GpsStatusReceiver.isGpsEnabled(context));

        // A one-element array lets the anonymous listener count calls, since a local it captures
        // must be effectively final.
        final int[] changes = new int[1];
        GpsStatusReceiver receiver = new GpsStatusReceiver();
        receiver.setStatusListener(new GpsStatusListener() {
            @Override
            public void onStatusChanged() {
                changes[0]++;
            }
        });
        // The test registers the receiver itself, and one broadcast must give exactly one
        // callback.
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        context.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }
}
