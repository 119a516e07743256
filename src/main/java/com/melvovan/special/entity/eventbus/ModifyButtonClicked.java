package com.melvovan.special.entity.eventbus;

/**
 * 主页个人头像右下角“修改信息”点击事件广播
 */

public class ModifyButtonClicked {
}
