// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// its utilities, under the short name that callers use.
package com.github.mikephil.charting.h;

import android.os.Build;

public final class i {

    /** The Android version that runs. */
    public static int d() {
        return Build.VERSION.SDK_INT;
    }
}
