/*
 * Receives download progress for one image URL as an integer percent.
 */
package com.melvovan.special.utils.image;

/**
 * 下载进度监听
 */

public interface ProgressListener {
    void onProgress(int progress);
}
