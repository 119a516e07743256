/*
 * A named score standard paired with a URL.
 */
package com.melvovan.special.entity;

public class StandardScore {
    public String name;    // 分数标准名
    public String url;
}
