package com.melvovan.lp_base.uitls;

import android.content.Context;

/**
 * Screen width in pixels from the context's display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
