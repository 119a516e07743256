// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): the
// upload client.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

public interface VODUploadClient {
    /** Part size in bytes. */
    void setPartSize(long partSize);

    /** Adds a file to upload. */
    void addFile(String filePath, VodInfo vodInfo);

    void init(VODUploadCallback callback);

    /** Starts uploading the files added. */
    void start();

    /** The auth and address (both base64 JSON, as the VOD service hands them out) for a file. */
    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    /** Goes on after an expired auth, with a new one. */
    void resumeWithAuth(String uploadAuth);
}
