/*
 * Result of ending use of a cabinet: the used time, the cabinet number, an int cup_table, and the
 * cabinet's name and area, all parceled through the Parcelable contract.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结束使用乐跑柜
 */

public class StopUseCabinet implements Parcelable {
    /**
     * cup_code : 1
     * cup_table : 123532
     * cup_name : 玖兴轩
     * cup_area : 二楼
     */
    public long used_time;
    /**
     * 柜子编号
     */
    public int cup_code;
    /**
     * 二维码url
     */
    public int cup_table;
    /**
     * 柜子名称
     */
    public String cup_name;
    /**
     * 柜子所在区域
     */
    public String cup_area;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, int, int, string, string. The constructor must read the same widths
        // in the same order, because reading the long as an int would misalign every later field.
        dest.writeLong(this.used_time);
        dest.writeInt(this.cup_code);
        dest.writeInt(this.cup_table);
        dest.writeString(this.cup_name);
        dest.writeString(this.cup_area);
    }

    public StopUseCabinet() {
    }

    protected StopUseCabinet(Parcel in) {
        this.used_time = in.readLong();
        this.cup_code = in.readInt();
        this.cup_table = in.readInt();
        this.cup_name = in.readString();
        this.cup_area = in.readString();
    }

    public static final Parcelable.Creator<StopUseCabinet> CREATOR = new Parcelable.Creator<StopUseCabinet>() {
        @Override
        public StopUseCabinet createFromParcel(Parcel source) {
            return new StopUseCabinet(source);
        }

        @Override
        public StopUseCabinet[] newArray(int size) {
            return new StopUseCabinet[size];
        }
    };
}
