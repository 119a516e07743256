/*
 * Carries a week's running summary, a float total plus a list of per-day entries, and implements
 * Parcelable so it can be written to and rebuilt from a Parcel.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeekData implements Parcelable {
    public float total;
    public ArrayList<DayRunData> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.total);
        dest.writeTypedList(this.list);
    }

    public WeekData() {
    }

    /**
     * Reads total first and then the list, the same order writeToParcel uses; a list written as
     * null comes back as null.
     */
    protected WeekData(Parcel in) {
        this.total = in.readFloat();
        this.list = in.createTypedArrayList(DayRunData.CREATOR);
    }

    public static final Parcelable.Creator<WeekData> CREATOR = new Parcelable.Creator<WeekData>() {
        @Override
        public WeekData createFromParcel(Parcel source) {
            return new WeekData(source);
        }

        @Override
        public WeekData[] newArray(int size) {
            return new WeekData[size];
        }
    };
}
