package com.melvovan.special.entity.response;

/**
 * Upload state for one uid. status runs from 0 to 2.
 */
public class UploadInfo {
    public long uid;
    public int status;//0等待中 1正在上传 2 上传完成
}
