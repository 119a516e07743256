/*
 * Vibrates the device for 500 milliseconds when the stored setting allows it, which counts as on
 * when no user settings are held.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {

    public static void vibrateIfEnabled(Context context) {
        boolean vibrateOpen = UserLocalStore.isVibrateOpen();
        if (vibrateOpen) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }
    }

}
