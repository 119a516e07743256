/*
 * Describes one school entry: id, name, logo, mark, two int flags, and its private_url and
 * private_key. It passes between Android components as a Parcelable. The Parcel constructor reads
 * the eight fields in exactly the order writeToParcel writes them, so a new field must go in the
 * same place in both. Equality and hash use school_id alone, so two entries with the same id but
 * different names or urls count as one in a set or as a map key.
 */
package com.melvovan.special.entity.private_login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school with its own server: the address and key of its requests. is_current 1 marks the
 * current school. Two schools are equal when their ids are.
 */
public class PrivateSchool implements Parcelable {
    public long school_id;
    public String school_name;
    public String logo;
    public String mark;
    public int is_register;
    public int is_current;
    public String private_url;
    public String private_key;

    public PrivateSchool() {
    }

    protected PrivateSchool(Parcel in) {
        this.school_id = in.readLong();
        this.school_name = in.readString();
        this.logo = in.readString();
        this.mark = in.readString();
        this.is_register = in.readInt();
        this.is_current = in.readInt();
        this.private_url = in.readString();
        this.private_key = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.school_id);
        dest.writeString(this.school_name);
        dest.writeString(this.logo);
        dest.writeString(this.mark);
        dest.writeInt(this.is_register);
        dest.writeInt(this.is_current);
        dest.writeString(this.private_url);
        dest.writeString(this.private_key);
    }

    public static final Creator<PrivateSchool> CREATOR = new Creator<PrivateSchool>() {
        @Override
        public PrivateSchool createFromParcel(Parcel source) {
            return new PrivateSchool(source);
        }

        @Override
        public PrivateSchool[] newArray(int size) {
            return new PrivateSchool[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false, and a subclass instance
        // with the same id still compares equal.
        return o instanceof PrivateSchool && ((PrivateSchool) o).school_id == school_id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does. For id 5 the high half is 0
        // and the hash is 5; for id 4294967296 (1L << 32) the xor gives 4294967297 and the int
        // cast leaves 1. It must use only school_id so that it agrees with equals.
        return (int) (school_id ^ (school_id >>> 32));
    }
}
