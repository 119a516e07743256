package com.melvovan.special.entity;

/**
 * Describe: 帮助列表实体类
 */

public class HelpItem {
    /**
     * cid is a long, unlike the string ids in several other entities.
     */
    public long cid; //帮助id
    public String name; //帮助名称
}
