/*
 * Gets a finished upload's cover URL and video id, or an error message.
 */
package com.melvovan.special.utils.vod;

/**
 * 视频上传回调
 */

public interface VodUploadListener {
    void onSuccess(String coverUrl,String videoId);

    void onError(String errorMsg);
}
