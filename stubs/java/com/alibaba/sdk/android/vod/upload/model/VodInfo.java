// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): what the
// VOD service is told about a video.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private boolean process;

    /** Whether the service transcodes the video after the upload. */
    public void setIsProcess(boolean process) {
        this.process = process;
    }
}
