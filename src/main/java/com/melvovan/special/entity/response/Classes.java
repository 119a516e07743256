/*
 * Parcelable entry of a class list that carries the id and name it inherits. writeToParcel writes
 * id as a long and then name as a string, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Classes extends ChooseEntity implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    public Classes() {
    }

    /**
     * Reads must mirror writeToParcel exactly, long first and string second, so any change on one
     * side must be made on the other.
     */
    protected Classes(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    public static final Creator<Classes> CREATOR = new Creator<Classes>() {
        @Override
        public Classes createFromParcel(Parcel source) {
            return new Classes(source);
        }

        @Override
        public Classes[] newArray(int size) {
            return new Classes[size];
        }
    };
}
