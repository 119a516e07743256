package com.melvovan.special.entity.eventbus;

/**
 * 测试中跳下一个
 */

public class NextTest {
}
