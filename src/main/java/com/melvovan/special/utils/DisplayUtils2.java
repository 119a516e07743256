/*
 * Reads screen size and converts dp and sp values to pixels, all from the display metrics of the
 * app-wide context. Every method returns 0, or null for the metrics themselves, when that context
 * is not set yet, so early callers get zero sizes instead of an exception.
 */
package com.melvovan.special.utils;

import android.util.DisplayMetrics;

import com.melvovan.special.common.AppContext;

public class DisplayUtils2 {

    public static DisplayMetrics getDisplayMetrics() {
        if (AppContext.getContext() == null) {
            return null;
        }
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.heightPixels;
    }

    public static int dpToPx(float dpValue) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 2.75
        // and 10dp give 27.5 + 0.5 = 28.
        return (int) (displayMetrics.density * dpValue + 0.5f);
    }

    public static int spToPx(float spValue) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        float fontScale = displayMetrics.scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
