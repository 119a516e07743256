package com.melvovan.special.entity.eventbus;

/**
 * 成功上传 长期运动项目成绩
 */

public class SuccessUploadSportsGrade {
}
