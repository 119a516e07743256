// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// its utilities.
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {

    /** The Android version that runs. */
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
