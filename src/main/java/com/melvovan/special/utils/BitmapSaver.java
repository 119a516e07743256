/*
 * Writes a bitmap as a full-quality JPEG into the pictures directory from StorageUtils, then
 * broadcasts a media-scanner request for the new file. It returns the file's absolute path, or
 * null when the bitmap or the directory is null or the write throws.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存储
 */

public class BitmapSaver {

    /**
     * 保存截图
     * @return 保存后的绝对路径
     */
    public static String saveBitmapAndBroadcast(Context context,Bitmap bitmap, String fileName) {
        String path = null;
        if (bitmap != null){
            // A null or empty name is replaced by a timestamp from DateHelper plus ".jpg"; a
            // caller-supplied name is used as given, so it should carry its own extension.
            if (TextUtils.isEmpty(fileName)){
                fileName = DateHelper.getFileTimestamp() + ".jpg";
            }
            File pictureDir = StorageUtils.getPicturesDir();
            if (pictureDir != null) {
                File file = new File(pictureDir, fileName);
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    // Quality 100 is the top of the JPEG range, giving the largest files this
                    // method can write.
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
                    stream.flush();
                    stream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // Write errors are caught above and return null, so the path is returned and the
                // scan broadcast sent only after the stream was written and closed.
                path = file.getAbsolutePath();
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + path)));
            }
        }
        return path;
    }


}
