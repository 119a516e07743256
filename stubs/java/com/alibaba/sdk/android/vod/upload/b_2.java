// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): what an
// upload reports. The short names are those that the callers use.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.b;

public abstract class b_2 {
    /** Uploaded. */
    public void a(b info) {
    }

    /** Failed with the service's code and message. */
    public void a(b info, String code, String message) {
    }

    public void a(b info, long uploadedSize, long totalSize) {
    }

    /** The upload auth expired: hand the client a new one. */
    public void a() {
    }

    /** Starting: hand the client the auth and address for this file. */
    public void b(b info) {
    }
}
