package com.melvovan.special.utils;

import android.util.Log;

/**
 * Logcat output under one tag, or under the caller's tag. Callers use several names for a debug
 * line (log, d, debug, print, logMessage, logDebug, ...), for an info line (info, i, logInfo)
 * and for an error line (e, error, logError, printError).
 */
public class LogUtils {

    private static final String TAG = "special";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }


    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void logError(String msg) {
        e(TAG, msg);
    }

    public static void printError(String msg) {
        e(TAG, msg);
    }
}
