package com.melvovan.special.entity;

/**
 * Result of a batch operation. code 0 means success, and the other codes are listed below.
 */
public class OperationResult {
    public int code;
    /**
     * 教学记录中 批量操作接口使用
     *
     * 0：代表成功
     1：没有可操作的签到数据
     2：签到进行中不能操作
     3：参数为空
     4：你的签到权限被取消，提前操作无效
     5：服务器繁忙，请稍后重试
     */
}
