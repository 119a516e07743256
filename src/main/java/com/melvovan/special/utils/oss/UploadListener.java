package com.melvovan.special.utils.oss;

/**
 * 上传结果监听器
 *
 */
public interface UploadListener {

    /**
     * OSS上传成功回调
     *
     * @param filePath  本地文件路径
     * @param objectKey 上传后的对象key
     */
    void onUploaded(String filePath, String objectKey);

    /**
     * 上传失败回调
     *
     * @param errorMsg 错误信息
     */
    void onError(String errorMsg);

}
