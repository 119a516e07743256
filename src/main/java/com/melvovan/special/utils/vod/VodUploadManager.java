package com.melvovan.special.utils.vod;

/**
 * Starts video uploads: each upload sends the cover picture first, then the video, and reports
 * the video's url and id to the listener.
 */
public class VodUploadManager {

    private static VodUploadManager instance;

    private VodUploadManager() {
    }

    public static synchronized VodUploadManager getInstance() {
        if (instance == null) {
            instance = new VodUploadManager();
        }
        return instance;
    }

    /**
     * coverPath is the local cover picture, videoPath the local video file.
     */
    public void upload(String coverPath, String videoPath, VodUploadListener listener) {
        new VodUploader.Builder()
                .setSourceUrl(coverPath)
                .setFilePath(videoPath)
                .setCallback(listener)
                .build();
    }
}
