package com.melvovan.special.entity.eventbus;

/**
 * 修改跑道类别事件
 */

public class ChangeRunZone {
}
