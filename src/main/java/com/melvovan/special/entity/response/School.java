/*
 * A school choice that travels as a Parcelable: it writes the inherited id, name and checked flag
 * before its own verification fields, and reads them back in that same order.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A school with its way of verifying students (auth_type 1 QQ group, 2 NetEase MOOC).
 */
public class School extends ChooseEntity implements Parcelable {
    public int auth_type;
    public String auth_photo;
    public String auth_password;
    public ArrayList<String> auth_tips;

    public School() {
    }

    /**
     * Fills the inherited id, name and isChecked itself, before the school's own fields, mirroring
     * writeToParcel step by step.
     */
    protected School(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        // The flag is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        this.isChecked = in.readByte() != 0;
        this.auth_type = in.readInt();
        this.auth_photo = in.readString();
        this.auth_password = in.readString();
        // createStringArrayList pairs with the writeStringList call in writeToParcel, so the tips
        // come back as a new ArrayList.
        this.auth_tips = in.createStringArrayList();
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
        dest.writeInt(this.auth_type);
        dest.writeString(this.auth_photo);
        dest.writeString(this.auth_password);
        dest.writeStringList(this.auth_tips);
    }

    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel source) {
            return new School(source);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };
}
