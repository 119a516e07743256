/*
 * Holds a time type with an int start and end, carried through Parcel as three ints in the order
 * time_type, start_time, end_time.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RunningTime implements Parcelable {
    public int time_type;
    public int start_time;
    public int end_time;

    public RunningTime() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three ints in this same order. Because all three
        // share one type, a mismatch would silently shuffle the values rather than fail.
        dest.writeInt(this.time_type);
        dest.writeInt(this.start_time);
        dest.writeInt(this.end_time);
    }

    protected RunningTime(Parcel in) {
        this.time_type = in.readInt();
        this.start_time = in.readInt();
        this.end_time = in.readInt();
    }

    public static final Parcelable.Creator<RunningTime> CREATOR = new Parcelable.Creator<RunningTime>() {
        @Override
        public RunningTime createFromParcel(Parcel source) {
            return new RunningTime(source);
        }

        @Override
        public RunningTime[] newArray(int size) {
            return new RunningTime[size];
        }
    };
}
