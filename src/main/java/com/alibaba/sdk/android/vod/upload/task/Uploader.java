/*
 * Contract for an upload engine: takes an OSS ClientConfiguration, prepares an UploadFile, and
 * uploads UploadParams while reporting to an UploadListener.
 */
package com.alibaba.sdk.android.vod.upload.task;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.vod.upload.model.UploadFile;
import com.alibaba.sdk.android.vod.upload.model.UploadParams;

import java.io.FileNotFoundException;

public interface Uploader {
    void start();

    void setConfiguration(ClientConfiguration conf);

    void upload(UploadParams params, UploadListener listener);

    void prepareUpload(UploadFile uploadFile) throws FileNotFoundException;
}
