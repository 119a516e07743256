/*
 * A run zone with only an int id and a name, Parcelable so zones can travel between Android
 * components. It is the element type of UnitTestRunZoneEntity's zone_list.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitTestRunZone implements Parcelable {

    /**
     * id : 1
     * name : 跑练区1
     */

    public int id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Int then string; the Parcel constructor reads the same two values in this order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public UnitTestRunZone() {
    }

    protected UnitTestRunZone(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<UnitTestRunZone> CREATOR = new Parcelable.Creator<UnitTestRunZone>() {
        @Override
        public UnitTestRunZone createFromParcel(Parcel source) {
            return new UnitTestRunZone(source);
        }

        @Override
        public UnitTestRunZone[] newArray(int size) {
            return new UnitTestRunZone[size];
        }
    };
}
