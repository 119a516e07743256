/*
 * Downloads a new APK as soon as it is constructed and, on success, hands the saved file to the
 * system installer through a content URI. A failure only shows a toast, and cancel stops the
 * pending task.
 */
package com.melvovan.special.utils.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.melvovan.special.entity.response.CheckUpdate;

import org.xutils.common.Callback;

import java.io.File;

/**
 * 类描述: 下载新版本安装包. Starts at once: the APK goes to the app's APK folder, then the system
 * installer opens it through the app's file provider ("<package>.provider").
 */
public class ApkDownloader implements BaseHttpRequest.DownloadListener {

    private final Context context;
    private final Callback.Cancelable task;

    public ApkDownloader(Context context, CheckUpdate updateInfo) {
        // Only the application context is kept, so a download that outlives the calling screen
        // does not hold on to that screen.
        this.context = context.getApplicationContext();
        Toast.makeText(this.context, "正在下载新版本", Toast.LENGTH_SHORT).show();
        // The returned task is kept so that cancel can stop it; this object receives the
        // callbacks.
        task = PrivateRequest.getInstance().download(updateInfo.url, null, this);
    }

    /** Stops the download (UpdateChecker.cancelDownload). */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void onError(String errMsg) {
        Toast.makeText(context, "下载失败：" + errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(File file) {
        // FileProvider throws IllegalArgumentException if the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required when starting an activity from a non-activity context, and the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }
}
