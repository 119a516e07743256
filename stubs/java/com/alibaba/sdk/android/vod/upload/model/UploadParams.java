// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): the
// settings of one upload.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadParams {
}
