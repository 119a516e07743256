package com.melvovan.special.entity.eventbus;

/**
 * 成功开启柜子
 */

public class SuccessOpenCabinet {
}
