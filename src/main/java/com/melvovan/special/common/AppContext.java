/*
 * Static access point for the application Context and for facts derived from it: package version,
 * device model and brand, device id, the app's signing certificate and the native key computed
 * from it. setContext must run before any other method except the three Build-based getters. The
 * rest reach the package manager or resources through getContext and would throw a
 * NullPointerException while the field is null. The three checkFirstIn methods read and flip
 * boolean flags kept through PrefsUtils.
 */
package com.melvovan.special.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.melvovan.special.R;
import com.melvovan.special.jni.JNIUtils;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.PrefsUtils;

public class AppContext {

    /**
     * Caches the package version code. -1 means not read yet, so getVersionCode queries the
     * package manager until one lookup succeeds.
     */
    private static int cachedVersionCode = -1;
    /**
     * Application-wide context stored by setContext; it is null until setContext is called.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static int getVersionCode() {
        // A value of 0 or more can only come from an earlier successful lookup, so it is returned
        // without asking the package manager again.
        if (cachedVersionCode >= 0) {
            return cachedVersionCode;
        } else {
            PackageManager manager = getContext().getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                int versionCode = info.versionCode;
                cachedVersionCode = versionCode;
                return versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                //包名未找到
                e.printStackTrace();
                // The failure result is not cached, so the next call asks the package manager
                // again.
                return -1;
            }
        }
    }

    /**
     * Unlike getVersionCode, this is not cached and reads the package info on every call. It
     * returns an empty string when the package is not found.
     */
    public static String getVersionName() {
        PackageManager manager = getContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(getContext());
    }

    /**
     * 首次进入app时写入传入的值并返回true，否则返回false
     */
    public static boolean checkFirstInApp(boolean bool) {
        boolean isFirstLogin = true;
        // A missing key counts as true, so the very first call returns true. After that the stored
        // value is bool. Calling with true leaves the flag set, and later calls keep returning
        // true. Calling with false makes later calls return false until the key is set to true
        // again. AppPrefs.logout also writes false to this key.
        if (PrefsUtils.getBoolean("is_first_in_app", true)) {
            PrefsUtils.putValue("is_first_in_app", bool);
        } else {
            isFirstLogin = false;
        }
        return isFirstLogin;
    }

    public static boolean checkFirstInImageDistinguish() {
        boolean trueOrFalse = true;
        // One-shot flag: a missing key reads as true. The first call stores false and returns
        // true, and later calls return false.
        if (PrefsUtils.getBoolean("is_first_in_image_distinguish", true)) {
            PrefsUtils.putValue("is_first_in_image_distinguish", false);
        } else {
            trueOrFalse = false;
        }
        return trueOrFalse;
    }

    public static boolean checkFirstInLocation() {
        boolean trueOrFalse = true;
        // Same one-shot pattern as checkFirstInImageDistinguish, under its own key.
        if (PrefsUtils.getBoolean("is_first_in_location", true)) {
            PrefsUtils.putValue("is_first_in_location", false);
        } else {
            trueOrFalse = false;
        }
        return trueOrFalse;
    }

    public static void setContext(Context context) {
        // Stores the application context rather than the argument itself, so the static field does
        // not keep an Activity or other short-lived context alive.
        AppContext.context = context.getApplicationContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getAppSignature() {
        String sign = readAppSignature(getContext());
        return sign;
    }

    private static String readAppSignature(Context context) {
        try {
            // GET_SIGNATURES makes the package manager fill pi.signatures. Only the first entry is
            // used, converted to its character-string form.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            android.content.pm.Signature[] sigs = pi.signatures;
            return sigs[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package yields null, which getAppSignature and getAppKey pass on
            // unchanged.
            return null;
        }
    }

    public static String getAppKey() {
        // Passes the signature text, possibly null, to the native JNIUtils.myGetAppKey and returns
        // whatever it gives back.
        return JNIUtils.myGetAppKey(getAppSignature());
    }

    public static String getAppName() {
        return getContext().getResources().getString(R.string.app_name);
    }

}
