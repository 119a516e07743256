// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): one
// file of an upload. The short names are those that the callers use.
package com.alibaba.sdk.android.vod.upload.model;

import org.json.JSONObject;

public class b {
    public static final int INIT = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    private final String filePath;
    public int status = INIT;
    public String endpoint;
    public String bucket;
    public String object;
    /** The STS keys of the upload auth. */
    public JSONObject auth;

    public b(String filePath) {
        this.filePath = filePath;
    }

    /** The state: INIT, SUCCESS or FAIL. */
    public int a() {
        return status;
    }

    public String c() {
        return filePath;
    }

    public String d() {
        return endpoint;
    }

    public String e() {
        return bucket;
    }

    public String f() {
        return object;
    }
}
