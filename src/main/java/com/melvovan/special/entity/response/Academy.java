/*
 * An academy entry that adds school_id to the id, name and isChecked it inherits from
 * ChooseEntity, and passes all four through a Parcel. This class writes the inherited fields
 * itself, so a field added to ChooseEntity is not carried unless both writeToParcel and the Parcel
 * constructor here are extended in the same order.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An academy of a school.
 */
public class Academy extends ChooseEntity implements Parcelable {
    public long school_id;

    public Academy() {
    }

    protected Academy(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // isChecked travels as a byte, written as 1 or 0; any non-zero byte reads back as true.
        this.isChecked = in.readByte() != 0;
        this.school_id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.school_id);
    }

    public static final Creator<Academy> CREATOR = new Creator<Academy>() {
        @Override
        public Academy createFromParcel(Parcel source) {
            return new Academy(source);
        }

        @Override
        public Academy[] newArray(int size) {
            return new Academy[size];
        }
    };
}
