/*
 * A logged point whose identity is its point_id alone.
 */
package com.melvovan.special.entity.response;

public class UploadLogPointData {

    //time	打点时间
    //longtitude	经度
    //latitude	纬度
    //point_id	打点id
    public long time;
    public float distance;
    public float longtitude;
    public float latitude;
    public long point_id;

    @Override
    public boolean equals(Object obj) {
        UploadLogPointData data= (UploadLogPointData) obj;
        // A matching point_id means equal even if time or position differ, so a HashSet keeps only
        // one such point.
        return this.point_id==data.point_id;
    }

    @Override
    public int hashCode() {
        return (point_id+"").hashCode();
    }
}
