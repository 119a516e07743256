/*
 * One sampled point; equality and hash use only point_id, so hash sets drop repeats of the same
 * point whatever their point_time.
 */
package com.melvovan.special.entity;

public class RealLogPoint {
    public long point_time; //采点时间
    public long point_id; // 点id，真实激活点


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RealLogPoint)) return false;
        RealLogPoint point = (RealLogPoint) obj;
        return this.point_id == point.point_id;
    }

    @Override
    public int hashCode() {
        return (point_id + "").hashCode();
    }
}
