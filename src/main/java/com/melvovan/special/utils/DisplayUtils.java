/*
 * Reads screen metrics through the application context from AppContext: pixel size from the window
 * manager's default display, and density from the resource display metrics.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.melvovan.special.common.AppContext;

/**
 * Description: 屏幕属性工具类
 */
public class DisplayUtils {

    private static WindowManager windowManager;

    /**
     * Fetched again on every call, so the size methods never depend on earlier setup.
     */
    static private void initWindowManager() {
        windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    }


    static public Point getScreenSize() {
        initWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * @return 宽为像素数
     */
    static public int getScreenWidth() {
        initWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Density is the factor from dp to pixels; for example, 2.0 turns 10 dp into 20 px.
     */
    static public float getDensity() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.density;
    }
}
