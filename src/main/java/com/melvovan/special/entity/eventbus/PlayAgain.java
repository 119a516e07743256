package com.melvovan.special.entity.eventbus;

/**
 * 再玩一次
 */

public class PlayAgain {
}
