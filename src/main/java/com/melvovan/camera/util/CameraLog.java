package com.melvovan.camera.util;

import android.util.Log;

/**
 * Debug log of the camera and upload code, under the tag "CameraLog".
 */
public class CameraLog {

    private static final String TAG = "CameraLog";

    private CameraLog() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
