/*
 * Renders a WebView's content height into an RGB_565 bitmap, writes it as a JPEG named by the
 * current millisecond time into a folder under the public DCIM directory, and sends a media-scan
 * broadcast for the file when compression succeeds. The helper methods only read display metrics
 * and build that broadcast.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WebViewScreenshot {
    /**
     * Returns the saved path, or "" when an argument is null, external storage is not mounted, the
     * view or its content has no size, or the file cannot be opened. The bitmap is recycled in every case.
     */
    public static String saveWebViewScreenshot(Context context,WebView webView) {
        if (webView == null || context == null)return "";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return ""; // 无外部存储
        }
        getScreenHeight(context);
        // getContentHeight is in unscaled content units, so it is multiplied by the current scale:
        // content 1500 at scale 2.0 gives a 3000 px tall bitmap.
        int contentHeight = (int) (webView.getScale() * webView.getContentHeight());
        if (contentHeight <= 0 || webView.getWidth() <= 0) return "";
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(),
                contentHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        String imageName = System.currentTimeMillis() + ".jpg";
        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath(), "/iGTB");
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(file, imageName);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(imageFile);
            // Quality 80; the media scan is only requested when compress reports success and the
            // file exists, but the path is returned either way.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            if (success && imageFile.exists()) {
                broadcastMediaScan(context, imageFile.getAbsolutePath());
            }
            return imageFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The finally block runs on every path after the bitmap is created, so the bitmap is
            // always recycled before returning.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning from finally replaces any earlier result, so a failure to close
                    // the stream yields "" even after a successful write.
                    return "";
                }
            }
        }
    }
    /**
     * Reads the default display's height in pixels through the WindowManager system service.
     */
    private static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    private static void broadcastMediaScan(Context context,String filePath){
        Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
