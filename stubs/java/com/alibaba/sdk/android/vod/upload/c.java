// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): the
// upload client. The short names are those that the callers use.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.b;
import com.alibaba.sdk.android.vod.upload.model.d;

public interface c {
    /** Part size in bytes. */
    void a(long partSize);

    /** Adds a file to upload. */
    void a(String filePath, d vodInfo);

    void a(b_2 callback);

    /** Starts uploading the files added. */
    void a();

    /** The auth and address (both base64 JSON, as the VOD service hands them out) for a file. */
    void a(b info, String uploadAuth, String uploadAddress);

    /** Goes on after an expired auth, with a new one. */
    void a(String uploadAuth);
}
