/*
 * A located place with coordinates, address, city code, a checked flag and a view type for a
 * multi-type list. Equality and hashing use only lat, lng and address, so two instances that
 * differ only in cityCode, isChecked or type are equal.
 */
package com.melvovan.special.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Describe: 定位信息
 */

public class LocationInfo implements MultiItemEntity {
    /**
     * 纬度
     */
    public double lat;

    /**
     * 经度
     */
    public double lng;

    public String address;

    //postcode和area code
    public String cityCode;

    public boolean isChecked;  //当前item是否已经被选中
    public int type = -1;  //type：0每个搜索得到的地点，2 ：没有周边信息，1：有周边信息，第一个返回的地址,

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationInfo info = (LocationInfo) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hash below.
        return Double.compare(info.lat, lat) == 0 && Double.compare(info.lng, lng) == 0 && (address != null ? address.equals(info.address) : info.address == null);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = address != null ? address.hashCode() : 0;
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
