/*
 * Resolves app storage directories from paths that init caches once: the app's external files dir,
 * the internal files dir, a cache root and the shared external storage root. Each directory getter
 * passes one cached path to getDirForPath or getDirForSdCard. These use the external or SD root
 * only when the passed path is non-empty and equal to it, and otherwise fall back to internal
 * files. They then try to create the directory. init must run first; before that the cached paths
 * are null, and the fallback builds paths that begin with the text "null".
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {

    /**
     * Stays null when the external files dir is unavailable at init, which sends every
     * getDirForPath call to internal files.
     */
    private static String externalFilesPath;
    private static String internalFilesPath;
    private static String cachePath;
    /**
     * Stays null when external storage is not mounted at init time, so the getDirForSdCard getters
     * then resolve under internal files.
     */
    private static String sdCardPath;

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void init(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            externalFilesPath = externalFilesDir.getPath();
        }
        internalFilesPath = context.getFilesDir().toString();
        cachePath = getCacheRoot(context);
        sdCardPath = getSdCardPath();
    }

    public static File getResDir() {
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(externalFilesPath)){
            sb.append(externalFilesPath).append("/res");
        }else{
            // The fallback nests a further "files" directory inside the internal files dir before
            // "/res".
            sb.append(internalFilesPath).append("/files").append("/res");
        }
        File file = new File(sb.toString());
        if (!file.exists()) {
            // The mkdirs result is ignored and the File is returned even if creation failed, so
            // callers must not assume the directory exists.
            boolean mkdirs = file.mkdirs();
        }
        return file;
    }

    public static File getDirForPath(String path, String name) {
        StringBuilder sb = new StringBuilder();
        // The root is chosen only by equality with the cached external path, so getImageDir, which
        // passes internalFilesPath, always gives "<internal>/image". name is appended directly and
        // must start with a separator.
        if(!TextUtils.isEmpty(externalFilesPath) && TextUtils.equals(externalFilesPath, path)){
            sb.append(externalFilesPath).append(name);
        }else{
            sb.append(internalFilesPath).append(name);
        }

        File file = new File(sb.toString());
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
        }
        return file;
    }

    public static File getDirForSdCard(String path, String name) {
        StringBuilder sb = new StringBuilder();
        // Same selection against the cached SD root. When that root was not mounted at init,
        // getCourseDocDir resolves to "<internal>/.course_doc".
        if(!TextUtils.isEmpty(sdCardPath) && TextUtils.equals(sdCardPath, path)){
            sb.append(sdCardPath).append(name);
        }else{
            sb.append(internalFilesPath).append(name);
        }

        File file = new File(sb.toString());
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
        }
        return file;
    }

    public static File getCrashLogDir() {
        return getDirForPath(externalFilesPath,"/CRASH_lOG");
    }

    public static File getImageDir() {
        return getDirForPath(internalFilesPath,"/image");
    }

    /**
     * Picks the external cache when storage is mounted or is built in (not removable), otherwise,
     * or when the external cache dir is unavailable, the internal cache.
     */
    public static String getCacheRoot(Context context) {
        File externalCache = (isExternalStorageMounted() || !Environment.isExternalStorageRemovable())
                ? context.getExternalCacheDir() : null;
        return externalCache != null
                ? externalCache.toString()
                : context.getCacheDir().toString();
    }

    public static String getSdCardPath() {
        // Returns null when storage is not mounted or no directory is returned, and init caches
        // that null.
        String path = null;
        if (isExternalStorageMounted()) {
            File filepath = Environment.getExternalStorageDirectory();
            if (filepath != null)
                path = filepath.getAbsolutePath();
        }
        return path;
    }

    public static File getGameDir() {
        return getDirForPath(internalFilesPath,"/game");
    }

    public static File getApkDir() {
        return getDirForPath(externalFilesPath,"/apk");
    }

    public static File getScreenShotDir() {
        return getDirForPath(internalFilesPath,"/.screen_shot");
    }

    public static File getDirectionRunDir() {
        return getDirForPath(internalFilesPath,"/.direction_run");
    }

    public static File getCourseDocDir() {
        return getDirForSdCard(sdCardPath,"/.course_doc");
    }

    public static File getCurrentSchoolDir() {
        return getDirForSdCard(sdCardPath,"/current_school");
    }

    public static File getSensorInfoDir() {
        return getDirForPath(internalFilesPath,"/.sensor_info");
    }

    public static File getLogReportDir() {
        return getDirForPath(externalFilesPath,"/log_report");
    }

    public static File getMapStyleDir() {
        return getDirForSdCard(sdCardPath,"/.map_style");
    }

    public static File getAdResDir() {
        return getDirForSdCard(sdCardPath,"/.ad_res");
    }

    public static File getSystemIdDir() {
        return getDirForSdCard(sdCardPath, File.separator +".system_id");
    }

    public static File getPicturesDir() {
        // Unlike the other getters, this checks mount state at call time, does not create the
        // directory, and returns null when storage is not mounted.
        if (isExternalStorageMounted()) {
            return Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        }
        return null;
    }
}
