package com.melvovan.special.entity.eventbus;

/**
 * 游戏淘金任务进度改动
 */

public class GamePointTaskStateChanged {
}
