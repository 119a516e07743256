/*
 * Shows three buttons: one starts the system camera for a photo, one for a video of at most 15
 * seconds, and one closes the screen. capture creates the target file in outputFile and hands its
 * URI to the camera app. onActivityResult later reads that same file back, so outputFile links the
 * two calls and is kept across recreation through onSaveInstanceState and onCreate. For a video,
 * saveCover writes a JPEG cover before the result is set and the activity finishes.
 */
package com.melvovan.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.melvovan.camera.util.CameraLog;
import com.melvovan.special.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo or records a short video with the device's camera. It answers 101 with the photo
 * ("path"), or 102 with a cover picture of the video ("path") and the video itself ("url").
 */
public class VideoCameraActivity extends Activity {

    /**
     * Request codes tell onActivityResult which capture returned. They are separate from the
     * result codes 101 and 102 sent back to the caller.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int MAX_VIDEO_SECONDS = 15;

    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be destroyed and recreated while the camera app is in front. Without
        // restoring the path, onActivityResult would see a null outputFile and drop the capture.
        if (savedInstanceState != null && savedInstanceState.getString("outputFile") != null) {
            outputFile = new File(savedInstanceState.getString("outputFile"));
        }
        setContentView(R.layout.activity_video_camera);
        findViewById(R.id.tv_camera_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_PHOTO);
            }
        });
        findViewById(R.id.tv_camera_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_VIDEO);
            }
        });
        findViewById(R.id.tv_camera_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outputFile != null) {
            outState.putString("outputFile", outputFile.getAbsolutePath());
        }
    }

    private File newFile(String suffix) {
        // This is the app's own DCIM folder on external storage. When that storage is not
        // available the call returns null, and the internal cache folder is used instead. The
        // millisecond timestamp gives each file its own name, e.g. camera_<millis>.mp4.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, "camera_" + System.currentTimeMillis() + suffix);
    }

    private void capture(String action, String suffix, int requestCode) {
        outputFile = newFile(suffix);
        Intent intent = new Intent(action);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.melvovan.special.provider", outputFile);
        } else {
            uri = Uri.fromFile(outputFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_SECONDS);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This covers a cancel, a lost path, and a camera app that returned OK without writing
        // anything into the file.
        if (resultCode != RESULT_OK || outputFile == null || !outputFile.exists() || outputFile.length() == 0) {
            CameraLog.log("capture cancelled or empty");
            return;
        }
        Intent result = new Intent();
        if (requestCode == REQUEST_PHOTO) {
            result.putExtra("path", outputFile.getAbsolutePath());
            // Result 101 carries only the photo's path.
            setResult(101, result);
        } else if (requestCode == REQUEST_VIDEO) {
            // A video whose cover can't be made is not reported to the caller.
            File cover = saveCover(outputFile);
            if (cover == null) {
                CameraLog.log("no cover for " + outputFile);
                return;
            }
            result.putExtra("path", cover.getAbsolutePath());
            result.putExtra("url", outputFile.getAbsolutePath());
            setResult(102, result);
        }
        finish();
    }

    /**
     * The video's first frame as a JPEG, or null when the video can't be read.
     */
    private File saveCover(File video) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return null;
        }
        File cover = newFile(".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // Quality is 90 of 100. Try-with-resources closes the stream whether or not writing
            // succeeds.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return cover;
        } catch (IOException e) {
            return null;
        }
    }
}
