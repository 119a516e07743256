package com.melvovan.special.entity.eventbus;

/**
 * 修改柜子密码
 */

public class ModifyCabinetPassword {
}
