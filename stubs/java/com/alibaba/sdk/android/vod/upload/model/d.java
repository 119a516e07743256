// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): what the
// VOD service is told about a video.
package com.alibaba.sdk.android.vod.upload.model;

public class d {
    private boolean process;

    /** Whether the service transcodes the video after the upload. */
    public void a(boolean process) {
        this.process = process;
    }
}
