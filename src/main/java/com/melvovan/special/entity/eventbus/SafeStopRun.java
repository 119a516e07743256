package com.melvovan.special.entity.eventbus;

/**
 * 结束跑步事件广播
 */

public class SafeStopRun {
}
