package com.melvovan.special.entity.eventbus;

/**
 * 退出答题界面
 */

public class LeaveGame {
}
