// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): what an
// upload reports.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public abstract class VODUploadCallback {
    /** Uploaded. */
    public void onUploadSucceed(UploadFileInfo info) {
    }

    /** Failed with the service's code and message. */
    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    /** The upload auth expired: hand the client a new one. */
    public void onUploadTokenExpired() {
    }

    /** Starting: hand the client the auth and address for this file. */
    public void onUploadStarted(UploadFileInfo info) {
    }
}
