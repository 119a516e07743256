/*
 * Parcelable pair of a date string and a float distance for one day of running.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DayRunData implements Parcelable {

    public String date;
    public float distance;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeFloat(this.distance);
    }

    public DayRunData() {
    }

    /**
     * Reads the string and then the float in the order writeToParcel wrote them; the two methods
     * must change together.
     */
    protected DayRunData(Parcel in) {
        this.date = in.readString();
        this.distance = in.readFloat();
    }

    public static final Parcelable.Creator<DayRunData> CREATOR = new Parcelable.Creator<DayRunData>() {
        @Override
        public DayRunData createFromParcel(Parcel source) {
            return new DayRunData(source);
        }

        @Override
        public DayRunData[] newArray(int size) {
            return new DayRunData[size];
        }
    };
}
