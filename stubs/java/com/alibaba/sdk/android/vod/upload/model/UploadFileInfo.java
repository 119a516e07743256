// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): one
// file of an upload.
package com.alibaba.sdk.android.vod.upload.model;

import org.json.JSONObject;

public class UploadFileInfo {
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

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    /** The state: INIT, SUCCESS or FAIL. */
    public int getStatus() {
        return status;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }
}
