/*
 * Holds a run zone: its id, name, default flag and list of RunZoneTime slots. It carries all of
 * these through Parcel, nesting each slot's own Parcelable data inside the zone's data.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RunZone implements Parcelable {
    public int id;
    public String name;
    public int is_default;
    public ArrayList<RunZoneTime> time;

    /**
     * 跑区数据类
     */
    public RunZone() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.is_default);
        // The slot list goes last. A null list is written as -1 and read back as null, while an
        // empty list comes back empty.
        dest.writeTypedList(this.time);
    }

    protected RunZone(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.is_default = in.readInt();
        // createTypedArrayList rebuilds each slot through RunZoneTime.CREATOR. A zone round-trips
        // only while RunZoneTime writes and reads its two ints in matching order.
        this.time = in.createTypedArrayList(RunZoneTime.CREATOR);
    }

    public static final Parcelable.Creator<RunZone> CREATOR = new Parcelable.Creator<RunZone>() {
        @Override
        public RunZone createFromParcel(Parcel source) {
            return new RunZone(source);
        }

        @Override
        public RunZone[] newArray(int size) {
            return new RunZone[size];
        }
    };

    @Override
    public String toString() {
        return "RunZone{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", is_default=" + is_default +
                ", time=" + time +
                '}';
    }
}
