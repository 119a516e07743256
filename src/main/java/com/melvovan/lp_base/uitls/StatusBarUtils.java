/*
 * Sets up the window's status bar: either transparent with the layout drawn underneath it, or
 * hidden. applyStatusBar does the same as setTransparentStatusBar.
 */
package com.melvovan.lp_base.uitls;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * The layout extends under a transparent status bar, which stays visible.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar would override the colour set below, and the bar colour only
        // takes effect while the window draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content starts at the top of the screen under the bar. LAYOUT_STABLE keeps the insets
        // the same when the bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /**
     * Hides the status bar.
     */
    public static void setFullScreenStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
