/*
 * Pairs an integer type code with a path, both set at construction.
 */
package com.melvovan.special.entity;

public class OssEntity {

    public int type;
    public String path;

    public OssEntity(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
