/*
 * Measures and clears the app's cache storage: the internal cache directory, the image directory
 * from StorageUtils and, only while external storage is mounted, the external cache directory.
 * getCacheSize sums these trees with getDirectorySize and turns the byte total into a label with
 * formatFileSize. clearCache deletes the same locations, plus the screenshot directory while
 * storage is mounted. When ApiUrls.serverType is not 2, it also empties the stored sign regions
 * through GreenDaoManager and posts a SignListUpdateEvent so listeners can refresh.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.melvovan.special.events.SignListUpdateEvent;
import com.melvovan.special.utils.http.ApiUrls;

import java.io.File;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 *缓存工具类
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
         /* Internal memory (This is always available on the device)
          * Note: This won't be visible using USB to a personal computer.*/
        long total = getDirectorySize(context.getCacheDir());
        //图片缓存目录
        File imgDir = StorageUtils.getImageDir();
        // A null image directory makes getDirectorySize throw inside its own try, so it adds 0
        // here.
        total += getDirectorySize(imgDir);

         /* External memory (not guaranteed to be available)
          * Note: This is only visible from outside using a USB connection
          * and won't be found using context.getCacheDir() */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            total = total + getDirectorySize(externalCacheDir);
        }

        return formatFileSize(total);
    }

    //清理缓存
    public static void clearCache(Context context) {
        // Sign regions are cleared and the event posted only for a serverType other than 2; with
        // 2, only the file caches are removed.
        boolean isNormal = ApiUrls.serverType == 2;
        if (!isNormal) {
            //清理签到点缓存
            GreenDaoManager.getInstance().clearSignRegions();
            //通知清理任务展示缓存
            EventBus.getDefault().post(new SignListUpdateEvent());
        }
        //内部存储缓存
        deleteRecursively(context.getCacheDir());
        //图片缓存
        File imgDir = StorageUtils.getImageDir();
        if (imgDir != null) {
            deleteRecursively(imgDir);
        }

        //外部存储空间缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
            //清除截图目录
            File screenShotDir = StorageUtils.getScreenShotDir();
            if (screenShotDir != null) {
                String path = screenShotDir.getAbsolutePath();
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.deletePath(path);
                }
            }
        }
    }


    //删除
    private static boolean deleteRecursively(File dir) {
        // Children are deleted first because File.delete fails on a directory that still has
        // entries. The first child that cannot be removed stops the walk and returns false,
        // leaving the rest in place. A plain file skips the loop and is deleted directly, and null
        // returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteRecursively(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }


    //获取文件夹大小，出错时返回已统计的大小
    public static long getDirectorySize(File directory) {
        long length = 0;
        try {
            // Any failure, including a null directory or a null listing, lands in the catch and
            // returns the bytes counted so far at this level.
            File[] fileList = directory.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    length = length + getDirectorySize(aFileList);
                } else {
                    length = length + aFileList.length();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return length;
    }


    // 转换文件大小
    public static String formatFileSize(double fileSize) {
        // Each unit divides by 1024, and the first unit below 1 selects the previous one, rounded
        // half up to two places: 1536 bytes gives 1.5 KB, printed "1.50KB", and 1572864 bytes
        // gives 1.5 MB, printed "1.50MB". Anything below 1024 bytes is "0K".
        double kb = fileSize / (double) 1024;
        BigDecimal size = null;
        String result = "0K";
        if (kb < 1) {
            result = "0K";
        } else {
            double mb = kb / (double) 1024;
            if (mb < 1) {
                size = new BigDecimal(Double.toString(kb));
                result = size.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gb = mb / (double) 1024;
                if (gb < 1) {
                    size = new BigDecimal(Double.toString(mb));
                    result = size.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double tb = gb / (double) 1024;
                    if (tb < 1) {
                        size = new BigDecimal(Double.toString(gb));
                        result = size.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        size = new BigDecimal(tb);
                        result = size.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return result;
    }








}
