/*
 * Plain record with an id, an ftime string and an exp count that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskRecord implements Parcelable {

    /**
     * id : 01
     * ftime : 1-7
     * exp : 25
     */

    public long id;
    public String ftime;
    public int exp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is long, string, int, and the Parcel constructor reads them back in
        // exactly this order, so change both together.
        dest.writeLong(this.id);
        dest.writeString(this.ftime);
        dest.writeInt(this.exp);
    }

    public TaskRecord() {
    }

    protected TaskRecord(Parcel in) {
        this.id = in.readLong();
        this.ftime = in.readString();
        this.exp = in.readInt();
    }

    public static final Parcelable.Creator<TaskRecord> CREATOR = new Parcelable.Creator<TaskRecord>() {
        @Override
        public TaskRecord createFromParcel(Parcel source) {
            return new TaskRecord(source);
        }

        @Override
        public TaskRecord[] newArray(int size) {
            return new TaskRecord[size];
        }
    };
}
