// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): a file
// and the OSS place it goes to.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFile {
    private String filePath;
    private String endpoint;
    private String bucket;
    private String object;

    public String getFilePath() {
        return filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
