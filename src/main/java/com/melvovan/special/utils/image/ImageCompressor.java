package com.melvovan.special.utils.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compresses images one by one off the main thread: a file no larger than targetSize KB, or one
 * that is no image, is handed back as it is; a larger image goes through BitmapCompressor into the
 * cache folder. The listener hears onStart once, then onSuccess or onError per image, on the main
 * thread.
 */
public class ImageCompressor {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> paths = Collections.emptyList();
    private int targetSize;
    private CompressCallback listener;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor from(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        paths = Collections.singletonList(path);
        return this;
    }

    public ImageCompressor load(List<String> paths) {
        this.paths = new ArrayList<>(paths);
        return this;
    }

    /** The size in KB up to which an image is kept as it is. */
    public ImageCompressor targetSize(int targetSize) {
        this.targetSize = targetSize;
        return this;
    }

    public ImageCompressor listener(CompressCallback listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final List<String> work = paths;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : work) {
                    try {
                        deliver(compress(path), null);
                    } catch (IOException | RuntimeException e) {
                        deliver(null, e);
                    }
                }
            }
        }, "image-compressor").start();
    }

    private File compress(String path) throws IOException {
        if (!ImageFileUtils.isImageFile(path) || !ImageFileUtils.isFileLargerThan(targetSize, path)) {
            return new File(path);
        }
        File output = new File(context.getCacheDir(),
                "compressed_" + System.nanoTime() + ImageFileUtils.getFileExtension(path));
        return new BitmapCompressor(path, true, output).compress();
    }

    private void deliver(final File file, final Throwable error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(file);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
