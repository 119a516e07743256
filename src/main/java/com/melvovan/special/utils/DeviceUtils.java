/*
 * Works out a device identifier through a chain of fallbacks and also offers small device helpers:
 * permission checks, soft-keyboard toggling, brand tests, a files-directory check and listing of
 * external app folders. getDeviceId prefers the telephony id and falls to getFallbackId when that
 * id is missing or rejected. getFallbackId picks a file-persisted id when both storage permissions
 * are granted, otherwise an id hashed from Build fields. The persisted id is read from a fixed
 * file name under StorageUtils.getSystemIdDir(); only when nothing is read is it derived from
 * ANDROID_ID and written back.
 */
package com.melvovan.special.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.listener.ResultListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceUtils {
    /**
     * On API 23 and above, checkSelfPermission is called through reflection, and any exception
     * there counts as not granted; older versions ask PackageManager about this app's own package
     * name. Only PERMISSION_GRANTED yields true.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        // 6.0及以上通过反射调用 checkSelfPermission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                }
            } catch (Exception e) {
                // 反射失败视为没有权限
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        }
        return hasPermission;
    }

    /**
     * The telephony id is read only when READ_PHONE_STATE is granted; otherwise deviceId stays ""
     * and the fallback path is taken.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            deviceId = telephonyManager.getDeviceId();
        }
        if (!TextUtils.isEmpty(deviceId)) {
            // An id that contains the first literal, equals one of the three fixed values or
            // contains an asterisk is replaced by the fallback id.
            if (deviceId.contains("8123456789") || "000000000000000".equals(deviceId) || "865407010000009".equals(deviceId) || "d54112288198f2644f0aae441fd97fd1".equals(deviceId) || deviceId.contains("*")) {
                deviceId = getFallbackId(context);
            }
        } else {
            deviceId = getFallbackId(context);
        }
        return deviceId;
    }

    /**
     * Both storage permissions are needed because the persisted id is read from and written to a
     * file; without them the permission-free Build-derived id is used.
     */
    private static String getFallbackId(Context context) {
        String deviceId;
        if (hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            deviceId = getPersistedDeviceId(context);
        } else {
            deviceId = getBuildBasedId();
        }
        return deviceId;
    }

    /**
     * The "35" prefix is followed by one digit per Build field, namely its length mod 10, so the
     * string is always 15 characters; e.g. a BOARD of length 7 adds '7' and a BRAND of length 12
     * adds '2'. dev.hashCode() becomes the UUID's high 64 bits and the serial's hashCode() its low
     * 64 bits.
     */
    public static String getBuildBasedId() {
        String dev = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        String serial = null;
        String uniqueId;
        try {
            // Any failure reading SERIAL (missing field, null value) falls back to the literal
            // "serial", so a UUID is still produced from the dev hash.
            serial = Build.class.getField("SERIAL").get(null).toString();
            uniqueId = new UUID(dev.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
            uniqueId = new UUID(dev.hashCode(), serial.hashCode()).toString();
        }

        return uniqueId;
    }

    /**
     * If the directory is null, path stays "", which FileUtils.readFile receives as is and which
     * saveDeviceId later refuses to write to.
     */
    public static String getPersistedDeviceId(Context context) {
        String path = "";
        File file = StorageUtils.getSystemIdDir();
        if (file != null) {
            path = file.getAbsolutePath() + File.separator + ".system_id.log";
        }
        String deviceId = FileUtils.readFile(path);
        if (deviceId == null || deviceId.equals("")) {
            deviceId = "";
            // deviceId is "" at this point, so androidId is just the settings value; a null value
            // concatenates to the text "null".
            String androidId = deviceId + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                if ("9774d56d682e549c".equals(androidId)) {
                    deviceId = UUID.randomUUID().toString();
                } else {
                    // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the
                    // same id, while the special value and encoding failures get a random UUID
                    // instead.
                    deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                }
            } catch (Exception ex) {
                deviceId = UUID.randomUUID().toString();
            }
            if (!deviceId.equals("")) {
                saveDeviceId(path, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Writes only when the path is non-empty and not "null"; an IOException is printed and
     * swallowed, so the caller still returns the newly built id.
     */
    private static void saveDeviceId(String path, String deviceId) {
        if (UrlStringUtils.allPresent(path)) {
            try {
                FileUtils.writeTextToFile(path, deviceId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换虚拟键盘的显示状态
     */
    public static void showSoftInput(Context context, View view) {
        ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideSoftInput(Context context, View view) {
        ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True only when AppContext.getDeviceBrand() is non-empty and contains the literal, matched
     * case-sensitively.
     */
    public static boolean isMeizuDevice() {
        boolean isMeizuDevice = false;
        String currentDeviceBrand = AppContext.getDeviceBrand();
        if (!TextUtils.isEmpty(currentDeviceBrand)) {
            if (currentDeviceBrand.contains("Meizu")) {
                isMeizuDevice = true;
            }
        }
        return isMeizuDevice;
    }

    /**
     * Same case-sensitive contains test as isMeizuDevice, with a different literal.
     */
    public static boolean isXiaomiDevice() {
        boolean isXiaomiDevice = false;
        String currentDeviceBrand = AppContext.getDeviceBrand();
        if (!TextUtils.isEmpty(currentDeviceBrand)) {
            if (currentDeviceBrand.contains("Xiaomi")) {
                isXiaomiDevice = true;
            }
        }
        return isXiaomiDevice;
    }

    /**
     * 检查应用的 files 目录：位于 /data/user/0/ 或 /data/data/ 下时返回 false；
     * 否则把该路径回调给 resultListener 并返回 true
     */
    public static boolean checkFilesDirectory(Context context, ResultListener
            resultListener) {
        String signFilesDirPath = context.getFilesDir().getAbsolutePath();

        boolean notNeedSubFolder = true;
        // An empty path skips both branches, so the method returns true without calling the
        // listener; a null listener is tolerated.
        if (!TextUtils.isEmpty(signFilesDirPath) && signFilesDirPath.length() > 0) {
            if (signFilesDirPath.startsWith("/data/user/0/") || signFilesDirPath.startsWith("/data/data/")) {
                notNeedSubFolder = false;
            } else {
                if (resultListener != null)
                    resultListener.onResult(signFilesDirPath);
            }
        }

        return notNeedSubFolder;
    }

    /**
     * The result is Collections.emptyList(), which is immutable, whenever the SD card path is
     * empty or "null" or the listing under Android/data/ is judged empty, so callers must not add
     * to it.
     */
    public static List<File> getExternalAppFiles() {
        String storePath = StorageUtils.getSdCardPath();
        List<File> files = Collections.emptyList();
        if (UrlStringUtils.allPresent(storePath)) {
            files = FileUtils.listFiles(storePath + "/Android/data/", false);
            if (SignRegionPicker.isEmpty(files)) {
                files = Collections.emptyList();
            }
        }
        return files;
    }

}
