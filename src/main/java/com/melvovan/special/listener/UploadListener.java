/*
 * Callback that receives the UploadInfo when an upload finishes.
 */
package com.melvovan.special.listener;

import com.melvovan.special.entity.response.UploadInfo;

public interface UploadListener {
    void finishUpload(UploadInfo uploadInfo);
}
