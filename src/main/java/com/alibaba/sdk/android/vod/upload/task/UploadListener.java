/*
 * Callbacks reporting an upload's start, success, failure and byte progress.
 */
package com.alibaba.sdk.android.vod.upload.task;

public interface UploadListener {
    void onStart();

    void onSuccess(String vodId, String imageUrl);

    void onFailure();

    void onProgress(Object oss, long uploadedSize, long totalSize);
}
