/*
 * Gathers static file helpers for the app: reading and writing text, copying streams, deleting
 * trees, listing directories, and locating downloaded APKs and resources under the directories
 * StorageUtils supplies. The boolean-returning writers go through createFile, which first makes
 * missing parent directories, and they catch I/O exceptions, print them and return false rather
 * than throwing. Two background jobs share one lazily created AsyncExecutor: saving an image to
 * the gallery, and caching ad images and then replacing the user's stored ad rows through
 * GreenDaoManager. The remaining methods build a file URI suited to the SDK level and hand an APK
 * to the system installer.
 */
package com.melvovan.special.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.easyar.engine.EasyAR;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.greendao.SchoolAdResponse;
import com.melvovan.special.log.LogReporter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class FileUtils {

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Shared by saveImageToGallery and downloadAdResources and created by whichever runs first, so
     * it is a single-thread executor or a cached pool depending on that order.
     */
    private static AsyncExecutor taskRunner;

    public static String readFile(String filePath) {

        return readFile(new File(filePath));

    }

    /**
     * Reads the file as UTF-8 and joins lines with their terminators dropped, so "a\nb" comes back
     * as "ab". A null, missing or non-regular file yields an empty string, and an IOException
     * returns whatever was read before it.
     */
    public static String readFile(File file) {
        StringBuilder fileContent = new StringBuilder("");
        if (file == null || !file.isFile() || !file.exists()) {
            return fileContent.toString();
        }
        InputStreamReader streamReader = null;
        BufferedReader br = null;
        try {
            streamReader = new InputStreamReader(new FileInputStream(file), "utf-8");
            br = new BufferedReader(streamReader);
            String line;
            while ((line = br.readLine()) != null) {
                fileContent.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br, streamReader);
        }
        return fileContent.toString();
    }

    /**
     * Returns false when nothing exists at the path, unlike deleteFile, which treats a missing
     * file as already deleted.
     */
    public static boolean deletePath(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            return false;
        }

        if (f.isFile()) {
            return deleteFile(filePath);
        } else {
            return deleteDirectory(filePath);
        }
    }

    public static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        // Children are removed depth first and the loop stops at the first failure. The directory
        // itself is deleted only when every child went, since File.delete cannot remove a
        // non-empty directory.
        boolean deleted = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                deleted = deleteFile(files[i].getAbsolutePath());
                if (!deleted) break;
            }
            // subdirectories are deleted recursively
            else {
                deleted = deleteDirectory(files[i].getAbsolutePath());
                if (!deleted) break;
            }
        }
        if (!deleted) return false;
        // delete the current directory
        return dirFile.delete();
    }

    /**
     * Reads the archive's manifest without installing it and returns its label, package name,
     * version name and version code, the last as a decimal string. It returns null for a null
     * context or path, a path not ending in ".apk", or an archive the PackageManager cannot parse.
     */
    public static HashMap<String, String> getApkInfo(Context ctx, String archiveFilePath) {
        if (archiveFilePath == null || ctx == null || !archiveFilePath.endsWith(".apk")) return null;
        PackageManager pm = ctx.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            HashMap<String, String> info = new HashMap<>();
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName; // 得到安装包名称
            String version = packageInfo.versionName; // 得到版本信息
            int versionCode = packageInfo.versionCode; // 得到版本信息
            info.put("appName", appName);
            info.put("packageName", packageName);
            info.put("versionName", version);
            info.put("versionCode", versionCode + "");
            return info;
        }
        return null;
    }

    /**
     * Returns the first APK in the download directory whose package is this app's and whose
     * version code equals versionCode, or null. Files getApkInfo cannot read come back as null and
     * are skipped.
     */
    public static File findApkFileByVersion(int versionCode) {
        File foundFile = null;
        File apkDir = StorageUtils.getApkDir();
        if (apkDir != null) {
            File files[] = apkDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    HashMap<String, String> apkInfo = getApkInfo(AppContext.getContext(), file.getAbsolutePath());
                    if (apkInfo != null) {
                        String packageName = apkInfo.get("packageName");
                        String versionCodeString = apkInfo.get("versionCode");
                        if (packageName.equals(AppContext.getPackageName()) && versionCode == Integer.parseInt(versionCodeString)) {
                            foundFile = file;
                            break;
                        }
                    }
                }
            }
        }
        return foundFile;
    }

    /**
     * Matches by the URL's last path segment, either as the whole file name or as the end of the
     * absolute path. It returns the first hit's absolute path, or null.
     */
    public static String findDownloadedFile(String url) {
        String foundFileAbsolutePath = null;
        String fileName = getFileName(url);
        if (!TextUtils.isEmpty(fileName)) {
            File directionRunDir = StorageUtils.getDirectionRunDir();
            if (directionRunDir != null) {
                File files[] = directionRunDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.getName().equals(fileName) || file.getAbsolutePath().endsWith(fileName)) {
                            foundFileAbsolutePath = file.getAbsolutePath();
                            break;
                        }
                    }
                }
            }
        }
        return foundFileAbsolutePath;
    }

    /**
     * Overwrites the file with data. Unlike the three-argument overload it does not create parent
     * directories and lets IOException reach the caller; an empty or null path is only logged.
     */
    public static void writeTextToFile(String url, String data) throws IOException {
        if (TextUtils.isEmpty(url)) {
            LogUtils.log(" textToFileByFileWriter fileName is null");
            return;
        }
        File file = new File(url);
        if (!file.exists()) {
            file.createNewFile();
        }
        FileWriter fw = new FileWriter(file);
        fw.write(data);
        fw.close();
    }

    /**
     * Works like the two-argument writeTextToFile but opens FileWriter in append mode; an empty or
     * null path returns silently.
     */
    public static void appendTextToFile(String url, String data) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        if (!file.exists()) {
            file.createNewFile();
        }
        FileWriter fw = new FileWriter(file, true);
        fw.write(data);
        fw.close();
    }

    /**
     * Takes everything after the last '/', so "a/b/c.png" gives "c.png". A string without '/'
     * comes back whole because lastIndexOf returns -1.
     */
    public static String getFileName(String url) {
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Null, empty and whitespace-only paths map to null, which the File overloads below treat as a
     * missing file or a failure.
     */
    public static File toFileOrNull(String path) {
        return isBlank(path) ? null : new File(path);
    }

    public static boolean fileExists(String path) {
        return fileExists(toFileOrNull(path));
    }

    public static boolean fileExists(File f) {
        return f != null && f.exists();
    }

    public static boolean dirExists(File f) {
        return fileExists(f) && f.isDirectory();
    }

    public static boolean isFileExists(File f) {
        return fileExists(f) && f.isFile();
    }

    /**
     * True when the directory already exists or was created. False for null or when something that
     * is not a directory already sits at that path.
     */
    public static boolean ensureDirectory(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * An existing path counts as success only if it is a regular file; otherwise parents are
     * created first. A bare name with no parent gets null from getParentFile, so that file is not
     * created.
     */
    public static boolean createFile(File file) {
        boolean created = false;
        if (file != null) {
            if (file.exists()) {
                created = file.isFile();
            } else {
                if (ensureDirectory(file.getParentFile())) {
                    try {
                        created = file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return created;
    }

    /**
     * Copies only when the source is an existing regular file and the target is not already a
     * regular file, so an existing target file is left as it is and the result is false. For a
     * move the source is deleted only after the copy succeeded, and a failed delete makes the
     * result false while the copy stays.
     */
    private static boolean moveOrCopy(File from, File to, boolean move) {
        boolean done = false;
        if (from != null && to != null && from.exists() && from.isFile() && (!to.exists() || !to.isFile())) {
            if (ensureDirectory(to.getParentFile())) {
                try {
                    done = writeStreamToFile(to, new FileInputStream(from), false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (done && move) {
                    done = deleteFile(from);
                }
            }
        }
        return done;
    }

    public static boolean copyFile(File from, File to) {
        return moveOrCopy(from, to, false);
    }

    /**
     * A path that does not exist counts as deleted. Directories are emptied depth first, stopping
     * at the first child that cannot be removed, and are then deleted themselves; entries that are
     * neither file nor directory are skipped.
     */
    public static boolean deleteRecursively(File file) {
        boolean deleted = false;
        if (file != null) {
            if (!file.exists()) {
                deleted = true;
            } else {
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    if (children == null || children.length == 0) {
                        deleted = true;
                    } else {
                        deleted = true;
                        for (File child : children) {
                            if (child.isFile()) {
                                if (!(deleted = deleteFile(child))) {
                                    break;
                                }
                            } else if (child.isDirectory()) {
                                if (!(deleted = deleteRecursively(child))) {
                                    break;
                                }
                            }
                        }
                    }
                    deleted = deleted && file.delete();
                } else {
                    deleted = deleteFile(file);
                }
            }
        }
        return deleted;
    }

    public static boolean deleteFile(String path) {
        return deleteFile(toFileOrNull(path));
    }

    /**
     * Null or a directory gives false. A missing file gives true, as there is nothing left to
     * delete.
     */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }


    public static List<File> listFiles(String path, boolean includeSubFolder) {
        return listFiles(toFileOrNull(path), includeSubFolder);
    }

    /**
     * Returns null unless file is an existing directory. Without includeSubFolder the list holds
     * only the direct children; with it, the full tree from listAllFiles.
     */
    public static List<File> listFiles(File file, boolean includeSubFolder) {
        List<File> files = null;
        if (dirExists(file)) {
            if (includeSubFolder) {
                files = listAllFiles(file);
            } else {
                files = new ArrayList<>();
                File[] subs = file.listFiles();
                if (subs != null && subs.length != 0) {
                    Collections.addAll(files, subs);
                }
            }
        }
        return files;
    }

    /**
     * Walks the tree depth first in pre-order. Each entry is added and, if it is a directory, its
     * descendants follow it immediately, so directories appear in the list alongside files; order
     * among siblings is whatever listFiles returns.
     */
    public static List<File> listAllFiles(File file) {
        List<File> files = null;
        if (dirExists(file)) {
            files = new ArrayList<>();
            File[] subs = file.listFiles();
            if (subs != null && subs.length != 0) {
                for (File sub : subs) {
                    files.add(sub);
                    if (sub.isDirectory()) {
                        List<File> subFileList = listAllFiles(sub);
                        if (subFileList != null) {
                            files.addAll(subFileList);
                        }
                    }
                }
            }
        }
        return files;
    }


    /**
     * Creates the file and its parents, then copies ins in 1024-byte chunks until read returns
     * EOF; append keeps the existing bytes. Once the file has been created, ins is closed in
     * finally together with the output, whether or not the copy succeeds.
     */
    public static boolean writeStreamToFile(File file, InputStream ins, boolean append) {
        boolean done = false;
        if (file != null && ins != null) {
            if (createFile(file)) {
                OutputStream outs = null;
                try {
                    outs = new BufferedOutputStream(new FileOutputStream(file, append));
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = ins.read(buffer, 0, buffer.length)) != EOF) {
                        outs.write(buffer, 0, count);
                    }
                    done = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(ins, outs);
                }
            }
        }
        return done;
    }

    public static boolean writeTextToFile(String path, String text, boolean append) {
        return writeTextToFile(toFileOrNull(path), text, append);
    }

    /**
     * Writes text to {@code file}, appending it when <b>append</b> is true.<br /> If target file does not exist, try to
     * create it.
     *
     * @param file   Target file
     * @param text   Text to write into file
     * @param append Whether the text is appended to the existing content
     * @return <b>true</b> - if file was written successfully; <b>false</b> - otherwise
     */
    public static boolean writeTextToFile(File file, String text, boolean append) {
        boolean done = false;
        // A null text, or a file that cannot be created, returns false without opening a writer.
        if (file != null && text != null && createFile(file)) {
            BufferedWriter br = null;
            try {
                br = new BufferedWriter(new FileWriter(file, append));
                br.write(text);
                done = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(br);
            }
        }
        return done;
    }

    /**
     * getFileSize reports -1 for a missing or non-regular file, which becomes an empty string
     * here.
     */
    public static String getFileSizeText(File file) {
        long size = getFileSize(file);
        return size == -1 ? "" : formatSize(size);
    }

    public static long getFileSize(File file) {
        return !isFileExists(file) ? -1 : file.length();
    }

    /**
     * Cuts after the last platform separator, unlike getFileName, which always splits on '/'. A
     * blank or null path is returned unchanged.
     */
    public static String baseName(String path) {
        if (!isBlank(path)) {
            int slashPoint = path.lastIndexOf(File.separator);
            if (slashPoint != -1) {
                path = path.substring(slashPoint + 1);
            }
        }
        return path;
    }

    @SuppressLint("DefaultLocale")
    private static String formatSize(long p) {
        // Chooses the divisor by range: none under 1024, 1 << 10 under 1048576, 1 << 20 under 1 <<
        // 30, and 1 << 30 above that. Negative sizes return a fixed message.
        return p < 0 ? "shouldn't be less than zero!" : p < 1024 ? String.format("", (double) p + 0.0005) : p < 1048576 ? String.format("", (double) p / (1 << 10) + 0.0005) : p < (1 << 30) ? String.format("", (double) p / (1 << 20) + 0.0005) : String.format("", (double) p / (1 << 30) + 0.0005);
    }

    private static final int EOF = -1;

    /**
     * Null counts as blank, as does any string made only of whitespace characters, such as "" or "
     * \t".
     */
    private static boolean isBlank(String s) {
        boolean blank = true;
        if (s != null) {
            for (int i = 0, N = s.length(); i < N; i++) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    blank = false;
                    break;
                }
            }
        }
        return blank;
    }


    /**
     * Runs the download on taskRunner. compute fetches the original-size image through Glide's
     * download cache, copies it into the public Pictures directory under the URL's last path
     * segment, and asks the media scanner to index it.
     */
    public static void saveImageToGallery(final Context context, final String url) {
        if (taskRunner == null) {
            taskRunner = new AsyncExecutor(Executors.newSingleThreadExecutor());
        }

        taskRunner.execute(new AsyncExecutor.TaskCallback<File>() {

            @Override
            protected File compute() {
                return downloadImage();
            }

            @Override
            protected void onResult(File file) {
                super.onResult(file);
                // Receives the Glide cache file from downloadImage, or null when any step threw,
                // and shows the matching toast.
                if (file != null) {
                    ToastUtils.showImageToast(context, "", R.drawable.success_upload);
                } else {
                    ToastUtils.showImageToast(context, "", R.drawable.toast_falt);
                }

            }

            protected File downloadImage() {
                File resultUri = null;
                try {
                    File resourceFile = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    File imgFile = new File(pictureDir, fileName);
                    // copyFile does not overwrite a picture that already has this name.
                    copyFile(resourceFile, imgFile);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile.getPath())));
                    context.sendBroadcast(intent);
                    resultUri = resourceFile;
                } catch (final Exception e) {
                    if (e != null) {
                        LogReporter.getInstance().report(new LogReport(e.getMessage()));
                    }
                }
                return resultUri;
            }
        });
    }

    /**
     * Makes sure each ad image is cached under the ad resource directory. It then replaces the
     * user's stored ads with the entries that have a non-empty advert_url, each carrying its local
     * path and the current user id.
     */
    public static void downloadAdResources(final Context context, final List<SchoolAdResponse> schoolAdResponses){

        if (taskRunner == null) {
            taskRunner = new AsyncExecutor( Executors.newCachedThreadPool());
        }

        taskRunner.execute(new AsyncExecutor.TaskCallback<Void>() {

            @Override
            protected Void compute() {
                return downloadAll();
            }

            @Override
            protected void onResult(Void aVoid) {
                super.onResult(aVoid);
                LogUtils.log("downloadAdRes 处理或加载成功");
            }

            @Override
            protected void onError() {
                super.onError();
                LogUtils.log("downloadAdRes onCanceled()");
            }

            protected Void downloadAll() {
                try {
                    long userId = AppPrefs.getUserId();
                    int size = schoolAdResponses.size();
                    ArrayList<SchoolAdResponse> adResponses = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        SchoolAdResponse schoolAdResponse = schoolAdResponses.get(i);
                        if (schoolAdResponse != null) {
                            String advert_url = schoolAdResponse.advert_url;
                            if (!UrlStringUtils.hasEmptyValue(advert_url)) {
                                String fileName = advert_url.substring(advert_url.lastIndexOf("/") + 1);
                                File adResDir = StorageUtils.getAdResDir();
                                File adFile = new File(adResDir, fileName);
                                // Only missing files are downloaded. An existing file with the
                                // same name is reused without fetching.
                                if (!adFile.exists()) {
                                    LogUtils.log("" + advert_url);
                                    File resourceFile = Glide.with(context)
                                            .load(advert_url)
                                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                            .get();
                                    copyFile(resourceFile, adFile);
                                } else {
                                    LogUtils.log("" + advert_url);
                                }
                                String absolutePath = adFile.getAbsolutePath();
                                LogUtils.log("downloadAdRes absolutePath = " + absolutePath);
                                schoolAdResponse.path = absolutePath;
                                schoolAdResponse.uid = userId;
                                adResponses.add(schoolAdResponse);
                            }

                        }
                    }

                    // Delete and insert run only after the whole loop has finished. An exception
                    // anywhere above jumps to the catch, so the ads already stored for this user
                    // stay in place.
                    GreenDaoManager.getInstance().deleteSchoolAds(userId);
                    GreenDaoManager.getInstance().insertSchoolAds(adResponses);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("downloadAdRes 处理或加载成功");
                }
                return null;
            }

        });
    }


    /**
     * 根据当前版本号返回 Uri
     */
    public static Uri getFileUri(File file) {
        Uri imgUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            imgUri = FileProvider.getUriForFile(EasyAR.getApplicationContext(), "com.melvovan.special.provider", file);
        } else {
            imgUri = Uri.fromFile(file);
        }
        return imgUri;
    }

    /**
     * Writes json to the hidden .arimg folder under the game directory, which createFile creates
     * if needed, and returns that path. It returns null when the game directory is unavailable,
     * and the path is still returned when writeTextToFile reports false.
     */
    public static String saveJsonCache(String json, String fileName){
        File gameDir = StorageUtils.getGameDir();
        if(gameDir == null){
            LogReporter.getInstance().report(new LogReport(""));
            return null;
        }
        String path = gameDir + File.separator + ".arimg" + File.separator + fileName;
        LogUtils.logInfo("json 文件保存路径：" + path);
        FileUtils.writeTextToFile(path, json, false);
        return path;
    }
    
    /**
     * Reads the resource from the classpath through the context's class, not from Android assets,
     * so a path without a leading '/' resolves relative to that class's package. It copies the
     * resource to targetPath in 1024-byte chunks, and any exception is only logged.
     */
    public static void copyResourceToFile(Context context, String resourcePath, String targetPath){

        try {

            InputStream is = context.getClass().getResourceAsStream(resourcePath);
            FileOutputStream fos = new FileOutputStream(new File(targetPath));
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节

                // 将读取的输入流写入到输出流

                fos.write(buffer, 0, byteCount);

            }

            fos.flush();//刷新缓冲区

            is.close();

            fos.close();
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.log("" + e.getMessage());
        }

    }

    /**
     * Records an analytics event, opens the system installer for the APK and then exits the app
     * through ActivityStack. From Android 7.0 the content URI needs the read grant; below that the
     * file URI is used and setFlags leaves FLAG_ACTIVITY_NEW_TASK as the only flag.
     */
    public static void installApk(Context context, File file){
        Analytics.onEvent("install_app");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Uri uri = getFileUri(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        ActivityStack.getInstance().exitApp();
    }


}
