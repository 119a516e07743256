/*
 * Replaces the default uncaught-exception handler once init is called with a Context, keeping the
 * previous handler and the user nickname used as the log-file prefix. On a crash it sets the
 * crash-log flag in AppPrefs and copies the package version and each readable Build field into
 * infoMap. It then writes those lines plus the stack trace to a file in the crash-log directory
 * when external storage is mounted. Unless it hands off to the previous handler, it starts
 * SplashActivity in a new task, notifies MobclickAgent, finishes the tracked activities and kills
 * its own process.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.melvovan.special.activities.splash.SplashActivity;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.common.AppPrefs;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局未捕获异常处理：收集设备信息和异常堆栈写入日志文件，然后重新启动应用
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    /**
     * Shared across crashes; a later collection overwrites entries by key rather than clearing the
     * map.
     */
    private Map<String, String> infoMap = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance = new CrashHandler();
    private String logPrefix;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }


    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // Read once here, so a nickname set after init does not reach the log file name.
        logPrefix = AppPrefs.getUserNickname();
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable is the only case handleException declines. It goes to the previous
        // handler when one exists; otherwise it also falls through to the restart branch below.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Intent intent = new Intent(context, SplashActivity.class);
            // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK,
            // and the splash screen must be launched before the process is killed below.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            MobclickAgent.onKillProcess(context);
            ActivityStack.getInstance().finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * 自定义错误处理,收集错误信息并写入日志文件.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        AppPrefs.setCrashLogExist(true);
        collectDeviceInfo(context);
        writeCrashLog(ex);
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Only static fields can be read with a null receiver; an instance field, or a
                // null value whose toString fails, is logged and skipped without stopping the
                // loop.
                infoMap.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    private String writeCrashLog(Throwable ex) {

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        String result = writer.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String fileTimestamp = dateFormat.format(new Date());
            // The name follows nickname-yyyy-MM-dd_HH-mm-ss-millis.log, and the millisecond part
            // keeps two crashes within the same second apart.
            String fileName = logPrefix + "-" + fileTimestamp + "-" + timestamp + ".log";

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String absolutePath = StorageUtils.getCrashLogDir().getAbsolutePath();
                File file = new File(absolutePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(absolutePath + "/" + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
            // The name is returned even when storage is not mounted and no file was written; an
            // I/O failure returns null instead.
            return fileName;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }
}
