package com.melvovan.special.entity.eventbus;

/**
 * 质量测试数据上传失败标记
 */

public class FailUploadRecord {
}
