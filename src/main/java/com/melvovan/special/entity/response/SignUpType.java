/*
 * Selectable sign-in type with a name, a checked flag and an int time. It is parceled in the order
 * type, name, checked, time.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基本签到与不用跑步跑步
 */

public class SignUpType implements Parcelable {


    /**
     * type : 1
     * name : 基本签到
     * time : 00:02
     */


    public int type;
    public String name;
    public boolean checked;
    public int time;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
        // checked goes out as byte 1 or 0, and the constructor maps any non-zero byte back to
        // true, so true round-trips as 1 and then true. The byte sits between name and time on
        // both sides, and moving it on one side only would shift the time int.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.time);
    }

    public SignUpType() {
    }

    protected SignUpType(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.checked = in.readByte() != 0;
        this.time = in.readInt();
    }

    public static final Parcelable.Creator<SignUpType> CREATOR = new Parcelable.Creator<SignUpType>() {
        @Override
        public SignUpType createFromParcel(Parcel source) {
            return new SignUpType(source);
        }

        @Override
        public SignUpType[] newArray(int size) {
            return new SignUpType[size];
        }
    };
}
