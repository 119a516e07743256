package com.melvovan.special.entity.eventbus;

/**
 * 代表进界面
 */

public class EnterGame {
}
