/*
 * One named score item with a number and two flags, made Parcelable so it can travel inside
 * CourseOrSignMemberEntity lists. The strings are written before the two booleans, and the Parcel
 * constructor reads them back in that same order.
 */
package com.melvovan.special.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:
 */

public class CustomInfo implements Parcelable {
    public String name;
    public String score;
    public String number;
    public boolean canModify;
    /**
     * Starts false for new objects; the Parcel constructor overwrites it with the stored byte.
     */
    public boolean hasChanged = false;

    public CustomInfo() {
    }

    protected CustomInfo(Parcel in) {
        this.name = in.readString();
        this.score = in.readString();
        this.number = in.readString();
        this.canModify = in.readByte() != 0;
        this.hasChanged = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.score);
        dest.writeString(this.number);
        // Booleans are stored as one byte each, 1 for true and 0 for false, and reading treats any
        // nonzero byte as true.
        dest.writeByte(this.canModify ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasChanged ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<CustomInfo> CREATOR = new Parcelable.Creator<CustomInfo>() {
        @Override
        public CustomInfo createFromParcel(Parcel source) {
            return new CustomInfo(source);
        }

        @Override
        public CustomInfo[] newArray(int size) {
            return new CustomInfo[size];
        }
    };
}
