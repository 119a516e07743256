/*
 * Holds one time slot of a run zone as two int bounds and carries them through Parcel, start_time
 * before end_time. RunZone rebuilds its slot list through this class's CREATOR.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RunZoneTime implements Parcelable {
    public int start_time;
    public int end_time;

    /**
     * 跑区中时间段的数据类
     */
    public RunZoneTime() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.start_time);
        dest.writeInt(this.end_time);
    }

    /**
     * Reads start_time before end_time, as they were written. Swapping the two reads would invert
     * every slot without raising any error.
     */
    protected RunZoneTime(Parcel in) {
        this.start_time = in.readInt();
        this.end_time = in.readInt();
    }

    public static final Parcelable.Creator<RunZoneTime> CREATOR = new Parcelable.Creator<RunZoneTime>() {
        @Override
        public RunZoneTime createFromParcel(Parcel source) {
            return new RunZoneTime(source);
        }

        @Override
        public RunZoneTime[] newArray(int size) {
            return new RunZoneTime[size];
        }
    };
}
