/*
 * A map point used by the run screen, with coordinates, an order index, an id and a lit flag, and
 * it parcels itself. equals and hashCode both look only at point_id. Two points with the same id
 * therefore match in sets and maps even when their coordinates or status differ.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：跑步界面一次记录一个点的模型
 */
public class LogPoint implements Parcelable {
    public double latitude; //纬度
    public double longtitude; //经度
    public int point_index = 0;// 点的顺序
    public long point_id;//点的id
    public boolean status = false;//点的状态，true代表已经点亮

    public LogPoint() {
    }

    protected LogPoint(Parcel in) {
        this.latitude = in.readDouble();
        this.longtitude = in.readDouble();
        this.point_index = in.readInt();
        this.point_id = in.readLong();
        // The boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.status = in.readByte() != 0;
    }

    public static final Creator<LogPoint> CREATOR = new Creator<LogPoint>() {
        @Override
        public LogPoint createFromParcel(Parcel source) {
            return new LogPoint(source);
        }

        @Override
        public LogPoint[] newArray(int size) {
            return new LogPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longtitude);
        dest.writeInt(this.point_index);
        dest.writeLong(this.point_id);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects null and subclasses before the cast.
        if (o == null || getClass() != o.getClass()) return false;

        LogPoint point = (LogPoint) o;

        return point_id == point.point_id;
    }

    /**
     * Uses point_id only, matching equals. The 64-bit id is folded to 32 bits by XOR of its
     * high and low halves.
     */
    @Override
    public int hashCode() {
        return (int) (point_id ^ (point_id >>> 32));
    }
}
