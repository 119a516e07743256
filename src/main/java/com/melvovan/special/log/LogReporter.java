/*
 * Manages error log files in a log directory, using a background pool. collectLogFiles creates the
 * pool, finds the directory, makes today's file current and either deletes older files or sorts
 * them into small and large lists. report and reportMessage queue lines that are appended to the
 * current file, and a new dated file is named when none exists. writeReport uses the pool that
 * collectLogFiles creates, so collection must run before any report.
 */
package com.melvovan.special.log;

import android.text.TextUtils;

import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.ThreadPoolManager;
import com.melvovan.special.utils.UrlStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 日志管理器
 */
public class LogReporter {
    private static LogReporter instance;
    private File logDir;
    /**
     * Absolute path of the file that reports are appended to; it stays null until collection finds
     * today's file or writeReport names a new one.
     */
    private String currentLogPath;

    /**
     * Created only in collectLogFiles and reused by writeReport.
     */
    private ThreadPoolManager task;

    public static LogReporter getInstance() {
        if (instance == null)
            instance = new LogReporter();
        return instance;
    }

    public List<File> getSmallLogs() {
        return smallLogs;
    }

    public List<File> getLargeLogs() {
        return largeLogs;
    }

    /**
     * Returns the file only while it still exists; if it was deleted, the path is cleared so the
     * next write names a new dated file.
     */
    public File getCurrentLogFile() {
        if (!TextUtils.isEmpty(currentLogPath)) {
            File file = new File(currentLogPath);
            if (file.exists())
                return file;
            else
                currentLogPath = null;
        }
        return null;
    }

    /**
     * 小日志文件集合
     */
    private List<File> smallLogs;
    /**
     * 大日志文件集合
     */
    private List<File> largeLogs;

    /**
     * 检测日志文件
     * 1、当天修改的文件作为当前日志文件
     * 2、其余文件：空文件和50KB-5M的删除，1-50KB归为小日志，5M及以上归为大日志
     */
    public void collectLogFiles() {
        if (task == null)
            task = new ThreadPoolManager();
        task.executeOnSinglePool(new ThreadPoolManager.TaskCallback() {
            @Override
            public void onExecute() {
                if (logDir == null)
                    logDir = StorageUtils.getLogReportDir();

                if (smallLogs == null)
                    smallLogs = new ArrayList<>();

                if (largeLogs == null)
                    largeLogs = new ArrayList<>();

                // If the directory is missing or cannot be listed, nothing is added to either list
                // and no current file is chosen.
                if (logDir != null && logDir.isDirectory()) {
                    File[] files = logDir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            if (f.exists()) {
                                long size = f.length();
                                LogUtils.log("日志文件大小：" + size + "=" + FileUtils.getFileSizeText(f));
                                // Compared by local day. If several files were modified today, the
                                // last one listed becomes current.
                                if (DateUtils.isSameDay(f.lastModified(), System.currentTimeMillis()))//当前修改时间就是当前日志文件
                                    currentLogPath = f.getAbsolutePath();
                                else {//非当天的历史日志文件
                                    // Bounds are in bytes: up to 51,200 counts as small, 51,201
                                    // through 5,242,879 is deleted, and 5,242,880 or more is
                                    // large; for example, a 2 MB file from yesterday is deleted.
                                    if (size <= 0) {//空日志文件，直接删除
                                        FileUtils.deleteFile(f);
                                    } else if (size <= 50 * 1024) {//1-50KB 小日志文件
                                        smallLogs.add(f);
                                    } else if (size < 5 * 1024 * 1024) {//50KB-5M 日志直接删除
                                        FileUtils.deleteFile(f);
                                    } else {
                                        largeLogs.add(f);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 记录日志信息到当前日志文件
     */
    private void writeReport(LogReport report) {
        if (report != null) {
            task.executeOnSinglePool(new ThreadPoolManager.TaskCallback() {
                @Override
                public void onExecute() {
                    try {
                        // When no current file exists and the directory is known, a new name is
                        // built in logDir from the compact date; once created, it is reused until
                        // it disappears.
                        if (getCurrentLogFile() == null && logDir != null)
                            currentLogPath = logDir.getAbsolutePath() + File.separator + "android_error_" + DateHelper.getCompactDate() + ".log";
                        String now = DateHelper.getCurrentDateTime();
                        StackTraceElement[] elements = report.getStackTrace();
                        // Line layout: time|uid | id | schoolName name followed by file
                        // -->method-->line, then |msg, ending in CRLF.
                        StringBuilder builder = new StringBuilder(" uid | " + AppPrefs.getUserId() + " | schoolName " + AppPrefs.getSchoolName());
                        if (elements != null) {
                            // Only the first stack frame is recorded; an empty array throws here
                            // and the catch below drops this report.
                            StackTraceElement element = elements[0];
                            //文件名，调用方法, 哪一行代码发生了错误
                            builder.append(element.getFileName())
                                    .append(" -->")
                                    .append(element.getMethodName())
                                    .append("-->")
                                    .append(element.getLineNumber());
                        }
                        LogUtils.log("report", builder.toString());
                        FileUtils.appendTextToFile(currentLogPath, now + "|" + builder.toString() + "|" + report.msg + "\r\n");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Only queues the write, so it returns before the line is on disk.
     */
    public void report(LogReport report) {
        writeReport(report);
    }

    public void reportMessage(String msg) {
        // A message that hasEmptyValue flags is neither logged nor written.
        if (!UrlStringUtils.hasEmptyValue(new String[]{msg})) {
            LogUtils.logError(msg);
            getInstance().writeReport(new LogReport(msg));
        }
    }
}
