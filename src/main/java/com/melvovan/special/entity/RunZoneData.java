/*
 * Parcelable holder for a run zone list plus the auth status and role codes, passed through a
 * Parcel in the order authStatus, role, then the list.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvovan.special.entity.response.RunZone;

import java.util.List;

public class RunZoneData implements Parcelable {
    public int authStatus;
    public int role;
    public List<RunZone> run_zone_list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authStatus);
        dest.writeInt(this.role);
        // A null list is written as a null marker and read back as null; each element is rebuilt
        // with RunZone.CREATOR, so the read side must stay in step.
        dest.writeTypedList(this.run_zone_list);
    }

    public RunZoneData() {
    }

    protected RunZoneData(Parcel in) {
        this.authStatus = in.readInt();
        this.role = in.readInt();
        this.run_zone_list = in.createTypedArrayList(RunZone.CREATOR);
    }

    public static final Parcelable.Creator<RunZoneData> CREATOR = new Parcelable.Creator<RunZoneData>() {
        @Override
        public RunZoneData createFromParcel(Parcel source) {
            return new RunZoneData(source);
        }

        @Override
        public RunZoneData[] newArray(int size) {
            return new RunZoneData[size];
        }
    };
}
