/*
 * Identifies a cabinet by code, name, area and table number, and can travel in a Parcel. The write
 * order int, string, string, int must match the read order in the Parcel constructor. CREATOR
 * rebuilds single instances and arrays from that stream.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenCabinet implements Parcelable {
    public int cup_code;
    public String cup_name;
    /*"cup_code": 34470,
            "cup_name": "xxxx公司体育部取卡机",
            "cup_area": "A区",
            "cup_table": 3,*/
    public String cup_area;
    public int cup_table;

    public OpenCabinet() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cup_code);
        dest.writeString(this.cup_name);
        dest.writeString(this.cup_area);
        // cup_table is an int while cup_area is a string, so swapping these two lines on either
        // side breaks the stream.
        dest.writeInt(this.cup_table);
    }

    protected OpenCabinet(Parcel in) {
        this.cup_code = in.readInt();
        this.cup_name = in.readString();
        this.cup_area = in.readString();
        this.cup_table = in.readInt();
    }

    public static final Creator<OpenCabinet> CREATOR = new Creator<OpenCabinet>() {
        @Override
        public OpenCabinet createFromParcel(Parcel source) {
            return new OpenCabinet(source);
        }

        @Override
        public OpenCabinet[] newArray(int size) {
            return new OpenCabinet[size];
        }
    };
}
