/*
 * Holds a single CircleItem field, null until assigned.
 */
package com.melvovan.special.entity.circle;

/**
 * 新建一个圈子，会返回刚刚创建的圈子的简要内容信息
 */
public class NewCircleBean{

    public CircleItem statusesInfo;
}
