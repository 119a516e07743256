/*
 * Simulates the phone's location for the app under test. bindLocation wires AMap's location
 * service and turns GPS on; fix pushes one GPS location through Robolectric's LocationManager
 * shadow; runTo feeds a line of fixes toward a target. fix records its coordinates in two static
 * fields that runTo starts from, so fix has to be called before runTo. Both fields hold 0 until
 * then.
 */
package com.melvovan.special.running;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.amap.api.location.APSService;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.melvovan.special.testing.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The phone's GPS under a run: AMap's location service bound, fixes fed two seconds apart. */
public final class RunDevice {

    /**
     * Last fed coordinates. They are static, so they carry over between calls and between tests in
     * the same JVM.
     */
    private static double lastLat;
    private static double lastLng;

    private RunDevice() {
    }

    public static void bindLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to APSService returns the binder of this Robolectric-built instance, so the
        // SDK's client talks to a real service object.
        APSService service = Robolectric.setupService(APSService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
                service.onBind(new Intent(app, APSService.class)));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    public static void fix(double lat, double lng) {
        lastLat = lat;
        lastLng = lng;
        // The clock moves 2 s before each fix, so consecutive fixes carry times two seconds apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Accuracy of 5 m, speed of 3 m/s and 8 satellites in the extras give the fix the fields a
        // GPS fix carries.
        location.setAccuracy(5f);
        location.setSpeed(3f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        location.setExtras(extras);
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Runs from the last fix to a place given in the map's datum (GCJ-02, as the server's points
     * are), about 30 m a fix, and stays there for three more fixes.
     */
    public static void runTo(double lat, double lng) {
        DPoint shifted;
        try {
            shifted = new CoordinateConverter(RuntimeEnvironment.getApplication())
                    .from(CoordinateConverter.CoordType.GPS).coord(new DPoint(lat, lng)).convert();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Applies the conversion offset backwards. If converting 30.5540 gave 30.5515, toLat is
        // 61.1080 − 30.5515 = 30.5565, a GPS point whose converted position falls near the target.
        double toLat = 2 * lat - shifted.getLatitude();
        double toLng = 2 * lng - shifted.getLongitude();
        // Takes one step per 0.0003 degrees of the larger coordinate change, rounded up and at
        // least 1: a change of 0.0085 degrees gives 29 steps.
        int steps = Math.max(1, (int) Math.ceil(Math.max(Math.abs(toLat - lastLat), Math.abs(toLng - lastLng)) / 0.0003));
        double fromLat = lastLat;
        double fromLng = lastLng;
        for (int i = 1; i <= steps + 3; i++) {
            double f = Math.min(i, steps) / (double) steps;
            // Past the last step f stays at 1 and the latitude gains 0.00001 per extra fix, so the
            // three resting fixes differ slightly from each other.
            fix(fromLat + (toLat - fromLat) * f + (i > steps ? (i - steps) * 0.00001 : 0), fromLng + (toLng - fromLng) * f);
            AppHost.settle();
        }
    }
}
