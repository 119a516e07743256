/*
 * Checks for sensors through SensorManager. Both public checks share hasSensor, which reports
 * false when the service is missing.
 */
package com.melvovan.lp_base.uitls;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorUtils {

    /**
     * Whether the device has a step detector, the sensor that step counting prefers.
     */
    public static boolean isSensorSupported(Context context) {
        // The declared system feature and an actual default sensor must both be present.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)
                && hasSensor(context, Sensor.TYPE_STEP_DETECTOR);
    }

    public static boolean hasGyroscope(Context context) {
        return hasSensor(context, Sensor.TYPE_GYROSCOPE);
    }

    private static boolean hasSensor(Context context, int type) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(type) != null;
    }
}
