package com.melvovan.special.entity.eventbus;

/**
 * 用户中心点击了环信小圆点
 */

public class HuanxinSpotClickedOnUserCenter  {
}
