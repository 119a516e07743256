// Stand-in for the in-house library com.fullscreenlibs (not in any registry): the screen's size in
// pixels.
package com.fullscreenlibs;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
