package com.melvovan.special.entity.eventbus;

/**
 * 退出当前测试
 */

public class QuitCurrentTest {
}
