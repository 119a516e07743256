/*
 * One map choice with its name, a resource id and whether it is the selected one.
 */
package com.melvovan.special.entity;

/**
 * Describe:地图一些变量实体类
 */

public class ChooseMapEntity {
    public boolean isChoose;
    public String mapName;
    public int resId;

    public ChooseMapEntity(boolean isChoose, String mapName, int resId) {
        this.isChoose = isChoose;
        this.mapName = mapName;
        this.resId = resId;
    }
}
