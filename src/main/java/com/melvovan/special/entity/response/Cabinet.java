/*
 * A cabinet entry with a code, name, area and latitude/longitude pair, made Parcelable so whole
 * lists can be passed. BudaoCabinet rebuilds its cup_list with Cabinet.CREATOR. The Parcel
 * constructor must read the five fields in the order writeToParcel writes them.
 */
package com.melvovan.special.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cabinet of the school and where it stands.
 */
public class Cabinet implements Parcelable {
    public int cup_code;
    public String cup_name;
    public String cup_area;
    public double latitude;
    public double longitude;

    public Cabinet() {
    }

    protected Cabinet(Parcel in) {
        this.cup_code = in.readInt();
        this.cup_name = in.readString();
        this.cup_area = in.readString();
        // Latitude and longitude travel as full doubles, so the position comes back exactly as it
        // was written.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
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
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public static final Creator<Cabinet> CREATOR = new Creator<Cabinet>() {
        @Override
        public Cabinet createFromParcel(Parcel source) {
            return new Cabinet(source);
        }

        @Override
        public Cabinet[] newArray(int size) {
            return new Cabinet[size];
        }
    };
}
